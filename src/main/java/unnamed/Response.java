/*
 * Immutable response record. body may be null, so callers must check it before reading bytes.
 */
package unnamed;

/** An HTTP response: the request it answers, its status code, headers and body (null when there is none). */
public final class Response {
    public final Request request;
    public final int code;
    public final Headers headers;
    public final AbstractResponseBody body;

    public Response(Request request, int code, Headers headers, AbstractResponseBody body) {
        this.request = request;
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
