/*
 * Immutable pair keeping a Request and an AppDataStore together in public final fields.
 */
package app.net;

import Za.Request;

public final class ResponsePair {
    public final Request request;
    public final AppDataStore response;

    public ResponsePair(Request request, AppDataStore response) {
        this.request = request;
        this.response = response;
    }
}
