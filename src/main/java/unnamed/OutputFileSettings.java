package unnamed;

/**
 * Where a captured image goes: file, when it is saved to a file.
 */
public final class OutputFileSettings {
    public final Object file;

    public OutputFileSettings(Object file) {
        this.file = file;
    }
}
