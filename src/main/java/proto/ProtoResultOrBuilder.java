/*
 * Empty interface that only narrows MessageLiteOrBuilder to a result-specific type name.
 */
package proto;

import com.google.protobuf.MessageLiteOrBuilder;

public  interface ProtoResultOrBuilder extends
        MessageLiteOrBuilder {
}
