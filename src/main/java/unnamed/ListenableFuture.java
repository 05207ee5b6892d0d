/*
 * A Future that accepts listeners, each paired with an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture extends Future {
    void addListener(final Runnable listener, final Executor executor);
}
