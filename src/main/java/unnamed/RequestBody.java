package unnamed;

/** Holds a request's URL string. */
public final class RequestBody {
    public final String url;

    public RequestBody(String url) {
        this.url = url;
    }
}
