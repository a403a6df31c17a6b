/*
 * Protobuf-lite builder whose constructor only forwards the default instance. It is typed as plain
 * MessageLiteOrBuilder.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final
class LiteBuilderU1
        extends
        GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{

  public LiteBuilderU1(
          GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
