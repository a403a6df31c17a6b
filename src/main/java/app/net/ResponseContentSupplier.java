package app.net;

import Za.i_2;

import L6.AdLoader;

import ha.ActionFunction;

/**
 * Lazily computes a value from the stored response headers: kind 0 parses the headers,
 * any other kind reads the media type of the Content-Type header.
 */
public final class ResponseContentSupplier implements ActionFunction {
    public final int kind;
    public final AppDataStore response;

    public ResponseContentSupplier(AppDataStore response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                i_2 companion = i_2.n;
                return AdLoader.t(response.f);
            // Kind 0 parses the stored headers. Every other kind reads Content-Type, and returns
            // null when the response has no such header.
            default:
                String contentType = response.f.b("Content-Type");
                return contentType != null ? com.bumptech.glide.c_2.v(contentType) : null;
        }
    }
}
