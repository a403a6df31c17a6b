/*
 * Protobuf-lite builder typed as LiteOrBuilderX1. The constructor only forwards the default
 * instance to its superclass.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;

public final
class LiteBuilderW1
        extends
        GeneratedMessageLite.Builder implements
        LiteOrBuilderX1 {

  public LiteBuilderW1(
          GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
