package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * A future set from outside.
 */
public final class SettableResult extends CompletableFuture<Object> {
}
