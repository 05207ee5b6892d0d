package unnamed;

/**
 * Thread-bound context elements, installed for a resume and restored after it. No element of this
 * app binds to threads, so there is never anything to install.
 */
public final class ContextSupport {
    public static final Object NO_CONTEXT_ELEMENTS = new NamedSymbol("NO_THREAD_ELEMENTS", 0);

    public static DescriptorDelegate descriptorDelegate;

    public static Object enterContext(CoroutineContext context, Object countOrElement) {
        return NO_CONTEXT_ELEMENTS;
    }

    public static void restoreContext(CoroutineContext context, Object oldValue) {
    }
}
