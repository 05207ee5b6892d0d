package unnamed;

/**
 * A camera component set up from a configuration and reset between sessions.
 */
public interface ResettableComponent {
    void configure(ComponentConfig config);

    void reset();
}
