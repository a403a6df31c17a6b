/*
 * Protobuf-lite builder typed as LiteOrBuilderQ1. All building logic is inherited from
 * GeneratedMessageLite.Builder.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;

public final
class LiteBuilderP1 extends GeneratedMessageLite.Builder
        implements LiteOrBuilderQ1 {

  public LiteBuilderP1(GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
