/*
 * Lite protobuf builder that only passes its message instance to GeneratedMessageLite.Builder and
 * adds no accessors.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public  final class ProtoReplyBuilder extends
        GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public ProtoReplyBuilder(GeneratedMessageLite lite) {
        super (lite);
    }
}
