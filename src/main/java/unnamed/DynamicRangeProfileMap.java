/*
 * Builds, once when the class loads, a lookup from each single-bit camera2 dynamic range profile
 * to its encoding and bit depth.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The dynamic range of each camera2 dynamic range profile.
 */
public final class DynamicRangeProfileMap {
    public static final Map PROFILE_TO_RANGE = new HashMap();

    static {
        PROFILE_TO_RANGE.put(1L, DynamicRangeSpec.DEFAULT_RANGE);
        PROFILE_TO_RANGE.put(2L, new DynamicRangeSpec(3, 10));
        PROFILE_TO_RANGE.put(4L, new DynamicRangeSpec(4, 10));
        PROFILE_TO_RANGE.put(8L, new DynamicRangeSpec(5, 10));
        // Doubling covers the four profiles 16, 32, 64 and 128.
        for (long profile = 16L; profile <= 128L; profile *= 2) {
            PROFILE_TO_RANGE.put(profile, new DynamicRangeSpec(6, 10));
        }
        // The next four bits, 256 to 2048, map to 8 bits; any other key gets null from get.
        for (long profile = 256L; profile <= 2048L; profile *= 2) {
            PROFILE_TO_RANGE.put(profile, new DynamicRangeSpec(6, 8));
        }
    }
}
