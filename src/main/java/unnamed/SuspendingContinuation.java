/*
 * Continuation wrapper that forwards results to a completion continuation, either through a
 * dispatcher or directly.
 */
package unnamed;

public class SuspendingContinuation extends CoroutineBase implements CoroutineFrame {
    public final Continuation completion;

    public SuspendingContinuation(Continuation completion, CoroutineContext context) {
        super(context, true);
        this.completion = completion;
    }

    @Override
    public final boolean isIntercepted() {
        return true;
    }

    @Override
    public final CoroutineFrame getCallerFrame() {
        // Returns the completion as caller frame only when it is a CoroutineFrame, else null.
        Continuation continuation = this.completion;
        CoroutineFrame frame = continuation instanceof CoroutineFrame ? (CoroutineFrame) continuation : null;
        return frame;
    }

    public void releaseIntercepted() {
    }

    @Override
    public void invokeSuspend(Object result) {
        // invokeSuspend resumes the completion through attachDispatcher and dispatchResume, while
        // afterResume calls resumeWith on it directly; both first wrap the value with
        // ObjectsUtil.toResult.
        Continuation continuation = CommonHelpers.attachDispatcher(this.completion);
        Object wrapped = ObjectsUtil.toResult(result);

        TypefaceCompatBase.dispatchResume(continuation, wrapped);
    }

    @Override
    public void afterResume(Object result) {
        Object wrapped = ObjectsUtil.toResult(result);
        this.completion.resumeWith(wrapped);
    }
}
