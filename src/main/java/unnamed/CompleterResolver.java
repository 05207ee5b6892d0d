package unnamed;

/**
 * Starts work that completes the given completer; returns a tag for it, or null.
 */
public interface CompleterResolver {
    Object attach(FutureCompleter completer) throws Exception;
}
