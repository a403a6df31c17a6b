/*
 * Protobuf lite builder for status messages, built from the given instance, with no members of its
 * own.
 */
package proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteStatusBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public LiteStatusBuilder(GeneratedMessageLite instance) {
            super(instance);
        }
}
