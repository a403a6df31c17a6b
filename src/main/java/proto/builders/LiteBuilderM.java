/*
 * Protobuf-lite builder typed as LiteOrBuilderN. All building logic is inherited from
 * GeneratedMessageLite.Builder.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;

public final
class LiteBuilderM
        extends
        GeneratedMessageLite.Builder implements LiteOrBuilderN {

  public LiteBuilderM(GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
