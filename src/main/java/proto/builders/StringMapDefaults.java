package proto.builders;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

/** Holds the default entry for a map of key=String, value=String. */
public abstract class StringMapDefaults {

    /**
     * Default entry with STRING key and STRING value; a parsed entry that lacks either side takes
     * the default given here.
     */
    public static final
            MapEntryLite<String, String> stringEntry =
            MapEntryLite.newDefaultInstance(
                            WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
}
