package unnamed;

/** An HTTP request: where it goes and its method. */
public final class Request {
    public final RequestBody url;
    public final String method;

    public Request(RequestBody url, String method) {
        this.url = url;
        this.method = method;
    }
}
