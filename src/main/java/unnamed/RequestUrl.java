/*
 * Wraps the URL string without parsing it.
 */
package unnamed;

/** Holds a request's URL string. */
public final class RequestUrl {
    public final String url;

    public RequestUrl(String url) {
        this.url = url;
    }
}
