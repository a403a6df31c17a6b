/*
 * Lite protobuf builder passing its message to GeneratedMessageLite.Builder and typed as
 * ProtoResultOrBuilder.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;

public  final class ProtoResultBuilder extends
        GeneratedMessageLite.Builder implements
        ProtoResultOrBuilder {
    public ProtoResultBuilder(GeneratedMessageLite lite) {
        super (lite);
    }
}
