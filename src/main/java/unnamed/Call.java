package unnamed;

/** One HTTP call, as handed to a {@link ResponseCallback}. */
public interface Call {
}
