package proto.builders;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Lite builder whose read accessors come from LiteOrBuilderZ0.
 */
final public class LiteBuilderX0 extends
        GeneratedMessageLite.Builder
        implements
        LiteOrBuilderZ0 {

  /** Constructs the builder with a default instance to read defaults from. */
  public LiteBuilderX0(GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }

}
