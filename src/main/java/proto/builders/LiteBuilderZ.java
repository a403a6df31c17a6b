/*
 * Protobuf-lite builder seeded with a default instance and exposing only the generic
 * MessageLiteOrBuilder view. All behavior is inherited.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class
LiteBuilderZ
        extends
        GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{

  public LiteBuilderZ(
          GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
