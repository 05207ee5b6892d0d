/*
 * Tests the continuation and dispatch helpers: state continuations resuming through their owner,
 * wrapping a continuation with its context's dispatcher, running resumes on an executor or inline,
 * starting scoped and restricted blocks, and cancelling a scope's job. Completion is the end point
 * of every case. It records the value it gets and the thread that delivered it, so a test can wait
 * on the value and then check where the resume ran. executorDispatcher and INLINE are the two
 * dispatcher shapes the tests use: one always hands work to an executor, the other never
 * dispatches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CoroutinesTest {
    /** A completion that keeps what it is resumed with, and the thread it ran on. */
    static class Completion implements Continuation {
        final CoroutineContext context;
        /**
         * Completed once by resumeWith; get() blocks the test thread until a resume arrives.
         */
        final CompletableFuture<Object> result = new CompletableFuture<>();
        /**
         * Volatile because the executor thread writes it and the test thread reads it.
         */
        volatile Thread thread;

        Completion(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object value) {
            // Set before the future is completed, so a reader that returned from result.get() also
            // sees this thread.
            thread = Thread.currentThread();
            result.complete(value);
        }
    }

    /**
     * Only dispatch is overridden, so each dispatched block runs on one of the executor's threads
     * and never on the caller's.
     */
    static Dispatcher executorDispatcher(ExecutorService executor) {
        return new Dispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                executor.execute(block);
            }
        };
    }

    /**
     * Reports that no dispatch is needed, so resumes run on the caller. dispatch throws, so any
     * attempt to dispatch through it fails the test.
     */
    static final Dispatcher INLINE = new Dispatcher() {
        @Override
        public boolean isDispatchNeeded(CoroutineContext context) {
            return false;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            throw new AssertionError("not dispatched");
        }
    };

    @Test
    public void resumedStatesReenterTheirOwnerFromTheSavedLabel() throws Exception {
        Completion completion = new Completion(EmptyTaskContext.INSTANCE);
        CoroutineOwner owner = new CoroutineOwner();
        ResumeContinuation resume = new ResumeContinuation(owner, completion);
        // Set before the resume so the test can show that resumeWith leaves the saved label as it
        // was.
        resume.label = 3;
        resume.resumeWith("r");
        assertEquals("r", completion.result.get());
        assertEquals(3, resume.label);
        // Resuming the owner is expected to leave parent at the UNSET marker.
        assertSame(Stubs.UNSET, resume.parent);

        // Each state type's resume returns its input unchanged and keeps its saved field (flags,
        // suspendState, label).
        ContinuationImpl impl = new ContinuationImpl(owner, resume);
        impl.flags = 5;
        assertEquals("i", impl.resume("i"));
        assertEquals(5, impl.flags);
        SuspendContinuation suspend = new SuspendContinuation(owner, resume);
        suspend.suspendState = 2;
        assertEquals("s", suspend.resume("s"));
        assertEquals(2, suspend.suspendState);
        FetchContinuation fetch = new FetchContinuation(new MapProjection(), completion);
        fetch.label = 1;
        assertEquals("f", fetch.resume("f"));
        assertEquals(1, fetch.label);
        // With false, runSuspending on an owner that has no work is expected to return null.
        assertNull(CoroutineOwner.runSuspending(owner, false, completion));
    }

    @Test
    public void interceptionWrapsOnceAndReleaseDisposesTheParkedResult() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Dispatcher dispatcher = executorDispatcher(executor);
        ResumeContinuation job = new ResumeContinuation(new CoroutineOwner(), new Completion(dispatcher));
        // The completion's context is a dispatcher, so the job gets wrapped in an
        // InterceptedContinuation.
        Continuation intercepted = CommonHelpers.attachDispatcher(job);
        assertTrue(intercepted instanceof InterceptedContinuation);
        // A second call returns the same wrapper, so the wrapping is made once and reused.
        assertSame(intercepted, CommonHelpers.attachDispatcher(job));
        ResumeContinuation plain = new ResumeContinuation(new CoroutineOwner(), new Completion(EmptyTaskContext.INSTANCE));
        // A context with no dispatcher leaves the continuation unwrapped.
        assertSame(plain, CommonHelpers.attachDispatcher(plain));

        List<String> disposed = new ArrayList<>();
        // Puts a Disposable into the wrapper's result slot through its field updater, so that
        // release can be seen disposing whatever is parked there.
        InterceptedContinuation.resultUpdater.set((InterceptedContinuation) intercepted, (Disposable) () -> disposed.add("handle"));
        // Releasing the job disposes the parked result once and resets parent to UNSET.
        job.release();
        assertEquals(List.of("handle"), disposed);
        assertSame(Stubs.UNSET, job.parent);
        // plain was never wrapped, but release still resets its parent.
        plain.release();
        assertSame(Stubs.UNSET, plain.parent);
        // Shuts the executor down so its single worker thread does not outlive the test.
        executor.shutdown();
    }

    @Test
    public void resumesAreDispatchedOrRunInlineWithNestedOnesQueued() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Completion onExecutor = new Completion(EmptyTaskContext.INSTANCE);
        TypefaceCompatBase.dispatchResume(new InterceptedContinuation(executorDispatcher(executor), onExecutor), "far");
        // Waits up to five seconds, because the resume runs on the executor's thread.
        assertEquals("far", onExecutor.result.get(5, TimeUnit.SECONDS));
        // Shows that the value was delivered on the executor's thread, not on the test thread.
        assertNotSame(Thread.currentThread(), onExecutor.thread);
        executor.shutdown();

        List<String> order = new ArrayList<>();
        // inner and outer only record events and never complete their futures.
        Completion inner = new Completion(EmptyTaskContext.INSTANCE) {
            @Override
            public void resumeWith(Object value) {
                order.add("inner " + value);
            }
        };
        Completion outer = new Completion(EmptyTaskContext.INSTANCE) {
            @Override
            public void resumeWith(Object value) {
                order.add("outer starts");
                // Issued while outer is still running inline. The expected order shows this nested
                // resume is queued, not run at once.
                TypefaceCompatBase.dispatchResume(new InterceptedContinuation(INLINE, inner), "queued");
                order.add("outer ends");
            }
        };
        TypefaceCompatBase.dispatchResume(new InterceptedContinuation(INLINE, outer), "now");
        // inner runs only after outer returns: "outer starts", then "outer ends", then "inner
        // queued".
        assertEquals(List.of("outer starts", "outer ends", "inner queued"), order);
        // Once the outermost inline resume has drained its queue, the event loop's use count is
        // back to zero.
        assertEquals(0L, LoopProvider.current().useCount);

        JobHandle job = ObjectsUtil.createJob();
        CancellationException cause = new CancellationException("left the screen");
        // The job is cancelled before anything is dispatched on it.
        job.cancel(cause);
        Completion cancelled = new Completion(job);
        TypefaceCompatBase.dispatchResume(new InterceptedContinuation(INLINE, cancelled), "ignored");
        // The completion receives a failure that carries the cancel cause, not the value
        // "ignored".
        assertSame(cause, Outcome.exceptionOf(cancelled.result.get()));

        // isDispatchNeeded throws, so the resume fails before any dispatch.
        Dispatcher broken = new Dispatcher() {
            @Override
            public boolean isDispatchNeeded(CoroutineContext context) {
                throw new IllegalStateException("broken");
            }

            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
            }
        };
        DispatchFailure failure = assertThrows(DispatchFailure.class,
                () -> TypefaceCompatBase.dispatchResume(new InterceptedContinuation(broken, new Completion(EmptyTaskContext.INSTANCE)), "x"));
        // The dispatcher's exception is kept as the cause of DispatchFailure.
        assertEquals("broken", failure.getCause().getMessage());
    }

    @Test
    public void scopedAndRestrictedBlocksReachTheirCompletion() throws Exception {
        Completion completion = new Completion(EmptyTaskContext.INSTANCE);
        // A block that returns a plain value has that value returned straight to the caller.
        assertEquals(42, CommonHelpers.runScopedBlock((receiver, continuation) -> 42, completion));
        Continuation[] parked = new Continuation[1];
        Object started = CommonHelpers.runScopedBlock((receiver, continuation) -> {
            parked[0] = (Continuation) continuation;
            // Returning SUSPENDED hands the result to the continuation the block kept, which will
            // be resumed later.
            return ContinuationBase.SUSPENDED;
        }, completion);
        assertSame(ContinuationBase.SUSPENDED, started);
        assertTrue(parked[0] instanceof SuspendingContinuation);
        // Resuming later with a FailedState delivers its exception to the completion.
        parked[0].resumeWith(new FailedState(new IllegalStateException("late"), false));
        assertEquals("late", Outcome.exceptionOf(completion.result.get()).getMessage());

        Object[] seen = new Object[2];
        CommonHelpers.runRestrictedCoroutine((arg, continuation) -> seen[0] = continuation, "a", new Completion(EmptyTaskContext.INSTANCE));
        // The first run has an empty context and the second has a job. The block is expected to
        // see a RestrictedContinuation in the first case and a ContextContinuation in the second.
        CommonHelpers.runRestrictedCoroutine((arg, continuation) -> seen[1] = continuation, "a", new Completion(ObjectsUtil.createJob()));
        assertTrue(seen[0] instanceof RestrictedContinuation);
        assertTrue(seen[1] instanceof ContextContinuation);
    }

    @Test
    public void scopesReportAndCancelTheirJob() {
        // A scope whose context holds no job is still reported as active.
        assertTrue(CommonHelpers.isJobActive(new ContextHolder(EmptyTaskContext.INSTANCE)));
        // Adds a job to a context that had none, so the scope can be cancelled.
        TaskScope scope = CommonHelpers.wrapWithJobContext(EmptyTaskContext.INSTANCE);
        JobHandle job = (JobHandle) scope.getCoroutineContext().get(ContextKeys.JOB_KEY);
        assertTrue(CommonHelpers.isJobActive(scope));
        CommonHelpers.cancelScope(scope);
        assertEquals(false, CommonHelpers.isJobActive(scope));
        // Wrapping a context that already holds a job keeps that same job instead of adding a new
        // one.
        assertSame(job, CommonHelpers.wrapWithJobContext(scope.getCoroutineContext().plus(INLINE)).getCoroutineContext().get(ContextKeys.JOB_KEY));
        IllegalStateException noJob = assertThrows(IllegalStateException.class, () -> CommonHelpers.cancelScope(new ContextHolder(INLINE)));
        // The message for a scope without a job starts with this fixed text, followed by the
        // scope.
        assertTrue(noJob.getMessage().startsWith("Scope cannot be cancelled because it does not have a job: "));
    }
}
