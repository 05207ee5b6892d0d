package unnamed;

/**
 * An event of a camera capture session.
 */
public final class SessionEvent {
}
