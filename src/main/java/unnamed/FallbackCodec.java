package unnamed;

/**
 * The codec of channels set up without a registrar: the standard message codec.
 */
public final class FallbackCodec extends StandardMessageCodec {
    public FallbackCodec(int mode) {
    }
}
