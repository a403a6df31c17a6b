/*
 * Encodes waterfall requests and decodes their responses as protobuf for the request layer. The
 * outgoing body is a Waterfall whose request field is the given Result, and the reply body is
 * parsed as a Waterfall and its response returned.
 */
package bidmachine.adapter;

import com.explorestack.protobuf.InvalidProtocolBufferException;

import core.Request;
import core.RequestConverter;

import io.bidmachine.protobuf.Waterfall;

import java.net.URLConnection;

public final class WaterfallProtobufCodec extends RequestConverter {
    @Override
    public final Object createSuccessResult(Request request, URLConnection urlConnection, byte[] data) throws InvalidProtocolBufferException {
        return Waterfall.parseFrom(data).getResponse();
    }

    @Override
    public final byte[] obtainData(Request request, URLConnection urlConnection, Object obj) {
        Waterfall.Result result = (Waterfall.Result) obj;
        Waterfall.Builder newBuilder = Waterfall.newBuilder();
        return newBuilder.setRequest(result).build().toByteArray();
    }

    @Override
    public final void prepareHeaders(Request request, URLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
    }
}
