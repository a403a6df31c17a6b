/*
 * Marker interface tying a message and its builder together, with nothing beyond
 * MessageLiteOrBuilder.
 */
package proto2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoHeaderOrBuilder extends MessageLiteOrBuilder {
}
