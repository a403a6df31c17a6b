/*
 * Marker interface extending MessageLiteOrBuilder. It declares no methods itself.
 */
package proto.builders;

import com.google.protobuf.MessageLiteOrBuilder;

public interface
LiteOrBuilderN0
        extends MessageLiteOrBuilder {}
