package unnamed;

/**
 * This thread's inline event loop: useCount counts the resumes running on it (unconfined ones in
 * the upper 32 bits), queue holds the resumes waiting for the running one to finish.
 */
public final class LoopQueue {
    public long useCount;
    public TaskDeque queue;

    public void incrementUseCount(boolean unconfined) {
        useCount += unconfined ? 1L << 32 : 1L;
    }

    public void decrementUseCount(boolean unconfined) {
        useCount -= unconfined ? 1L << 32 : 1L;
    }

    /** Runs the next queued resume; false when none is left. */
    public boolean processNext() {
        Runnable next = queue == null ? null : queue.pollFirst();
        if (next == null) {
            return false;
        }
        next.run();
        return true;
    }
}
