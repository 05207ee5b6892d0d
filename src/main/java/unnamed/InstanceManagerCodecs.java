package unnamed;

/**
 * The codec of the instance manager channels.
 */
public final class InstanceManagerCodecs {
    public static final LazyValue codec = new LazyValue(() -> new FallbackCodec(0));
}
