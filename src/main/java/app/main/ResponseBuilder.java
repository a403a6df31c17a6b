/*
 * Gathers a status code, reason, headers and four untyped values, and build passes them to a j21
 * after checking the code. The no-argument constructor starts at status -1 with an empty header
 * map, so statusCode must be set to zero or more before build. setHeaders replaces the headers
 * with a LinkedHashMap built from a map of keys to value lists. The six-argument constructor fills
 * the same fields with view objects.
 */
package app.main;

import android.graphics.Bitmap;
import android.widget.ProgressBar;

import U9.Pair;

import V9.D_2;

import app.ads.SymbolViewHandler;

import com.renbera.miuithemes.views.WallView;

import ads_mobile_sdk.gv2;
import ads_mobile_sdk.j21;

import ha.ActionFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResponseBuilder {
    public int statusCode;
    public Object headers;
    public Object body;
    public String reason;
    public Object view;
    public Object callback;

    public ResponseBuilder(WallView wallView, Bitmap bitmap, int statusCode, String reason, ProgressBar progressBar,
            ActionFunction callback) {
        this.headers = wallView;
        this.body = bitmap;
        this.statusCode = statusCode;
        this.reason = reason;
        this.view = progressBar;
        this.callback = callback;
    }

    public j21 build() {
        int code = statusCode;
        // Worked case: the default -1 throws IllegalStateException here, while 0 or any positive
        // code passes.
        if (code < 0) {
            throw new IllegalStateException(SymbolViewHandler.l(code, "Invalid status code: ").toString());
        }
        // build casts headers to LinkedHashMap, body to gv2, view to ua.r_2 and callback to
        // String; any other stored type throws ClassCastException.
        return new j21(code, reason, (LinkedHashMap) headers, (gv2) body, (ua.r_2) view, (String) callback);
    }

    public ResponseBuilder() {
        this.statusCode = -1;
        this.headers = new LinkedHashMap();
    }

    public void setHeaders(Map headers_) {
        LinkedHashMap headersNotNull;
        // A null map yields an empty LinkedHashMap rather than null, so build's cast still
        // succeeds.
        if (headers_ != null) {
            ArrayList pairs = new ArrayList();
            // Each key must be a String and each value a List, or the casts throw
            // ClassCastException.
            for (Map.Entry e : (Set<Map.Entry>) headers_.entrySet()) {
                String key = (String) e.getKey();
                String value = V9.n_2.v0((List) e.getValue(), ", ", null, null, 0, null, 62);
                pairs.add(new Pair(key, value));
            }
            headersNotNull = D_2.U(D_2.Q(pairs));
        } else {
            headersNotNull = new LinkedHashMap();
        }
        this.headers = headersNotNull;
    }
}
