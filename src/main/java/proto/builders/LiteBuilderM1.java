/*
 * Protobuf-lite builder typed as LiteOrBuilderN1. All building logic is inherited from
 * GeneratedMessageLite.Builder.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;

public final
class LiteBuilderM1
        extends GeneratedMessageLite.Builder implements LiteOrBuilderN1 {

  public LiteBuilderM1(GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
