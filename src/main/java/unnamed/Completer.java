package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * The pending result of a task, completed once with a value or a failure.
 */
public final class Completer extends CompletableFuture<Object> {
}
