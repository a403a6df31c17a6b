/*
 * Protobuf-lite builder typed as LiteOrBuilderU. The constructor only forwards the default
 * instance to its superclass.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;

public final
class LiteBuilderS
        extends
        GeneratedMessageLite.Builder implements
        LiteOrBuilderU
{

  public LiteBuilderS(
          GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }

}
