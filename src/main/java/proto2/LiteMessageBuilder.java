/*
 * Protobuf lite builder that wraps the message instance it is given and relies entirely on the
 * library's Builder.
 */
package proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public LiteMessageBuilder(GeneratedMessageLite instance) {
            super(instance);
        }
}
