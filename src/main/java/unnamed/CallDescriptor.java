package unnamed;

/**
 * A remote call: its name, version, minimum version and whether it may be left out.
 */
public final class CallDescriptor {
    public final String name;
    public final int version;
    public final long minVersion;
    public final boolean optional;

    public CallDescriptor(String name, int version, long minVersion, boolean optional) {
        this.name = name;
        this.version = version;
        this.minVersion = minVersion;
        this.optional = optional;
    }
}
