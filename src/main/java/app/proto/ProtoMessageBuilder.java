/*
 * Protobuf-lite builder whose state starts from the default message instance given to the
 * constructor; all building behaviour is inherited from GeneratedMessageLite.Builder.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/** Builder for a generated protobuf-lite message. */
public final class ProtoMessageBuilder
    extends GeneratedMessageLite.Builder
    implements MessageLiteOrBuilder {

    public ProtoMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
