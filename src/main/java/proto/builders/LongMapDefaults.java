package proto.builders;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

/** Holds the default entry for a map of key=String, value=Long. */
public abstract class
LongMapDefaults {

    /**
     * The value type is INT64, so a parsed entry without a value reads as 0L, and one without a
     * key gets the key default given here.
     */
    public static final
            MapEntryLite<String, Long> longEntry =
            MapEntryLite.newDefaultInstance(
                            WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, 0L);
}
