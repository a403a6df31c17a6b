/*
 * Holds one shared MapEntryLite that protobuf lite uses to read and write map fields whose keys
 * and values are both strings.
 */
package proto2;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class ProtoMapDefaults {

    /** Default entry for string-to-string map fields. */
    public static final MapEntryLite<String, String>
            stringEntryDefaults =
            MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "",
                    WireFormat.FieldType.STRING, "");
}
