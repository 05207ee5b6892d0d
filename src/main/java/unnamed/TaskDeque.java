package unnamed;

import java.util.ArrayDeque;

/**
 * Resumes queued on an event loop, first in first out.
 */
public final class TaskDeque extends ArrayDeque<Runnable> {
}
