/*
 * Makes threads through the platform default factory and gives each one the same fixed name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Each task is wrapped in a WrappedRunnable built with 3 before the default factory sees
        // it.
        WrappedRunnable wrapped = new WrappedRunnable(3, runnable);
        Thread newThread = this.defaultFactory.newThread(wrapped);
        // Every thread from this factory gets the identical name, with no counter appended.
        newThread.setName(this.threadName);
        return newThread;
    }
}
