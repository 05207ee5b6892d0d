package unnamed;

/**
 * Channel tasks by mode: 11 removes the face template vault key.
 */
public final class ObjectHandler implements ThrowingSupplier {
    public final int mode;

    public ObjectHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object call() {
        synchronized (KeyStoreHelper.INSTANCE) {
            KeyStoreHelper.INSTANCE.reset();
        }
        return null;
    }
}
