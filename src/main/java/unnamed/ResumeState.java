package unnamed;

/**
 * A value runSuspending keeps across a suspension.
 */
public final class ResumeState {
}
