package unnamed;

/**
 * The codec of channels with no codec of their own.
 */
public final class DefaultCodecs {
    public static final LazyValue codec = new LazyValue(() -> new FallbackCodec(0));
}
