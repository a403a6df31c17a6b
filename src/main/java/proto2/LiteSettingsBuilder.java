/*
 * Protobuf lite builder for settings messages; it starts from the supplied instance and inherits
 * all building logic.
 */
package proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteSettingsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public LiteSettingsBuilder(GeneratedMessageLite instance) {
            super(instance);
        }
}
