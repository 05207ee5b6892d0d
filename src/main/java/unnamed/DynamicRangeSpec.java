package unnamed;

/**
 * A dynamic range: its encoding (1 SDR, 2 HDR unspecified, 3 HLG, 4 HDR10, 5 HDR10+, 6 Dolby
 * Vision) and bit depth.
 */
public record DynamicRangeSpec(int encoding, int bitDepth) {
    public static final DynamicRangeSpec DEFAULT_RANGE = new DynamicRangeSpec(1, 8);
}
