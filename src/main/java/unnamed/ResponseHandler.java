package unnamed;

/** Turns a response body of a special type into the data sent to JS; kept in the networking module. */
public interface ResponseHandler {
}
