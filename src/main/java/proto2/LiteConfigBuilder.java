/*
 * Protobuf lite builder that starts from the message instance passed in and inherits all building
 * behavior.
 */
package proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteConfigBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public LiteConfigBuilder(GeneratedMessageLite instance) {
            super(instance);
        }
}
