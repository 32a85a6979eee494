/*
 * Immutable pair of a request's URL holder and its method string.
 */
package unnamed;

/** An HTTP request: where it goes and its method. */
public final class Request {
    public final RequestUrl url;
    public final String method;

    public Request(RequestUrl url, String method) {
        this.url = url;
        this.method = method;
    }
}
