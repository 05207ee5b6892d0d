package unnamed;

/**
 * The answer to one method call: a success, b not implemented, c error.
 */
public interface MethodResult {
    void a(Object result);

    void b();

    void c(String code, String message, Object details);
}
