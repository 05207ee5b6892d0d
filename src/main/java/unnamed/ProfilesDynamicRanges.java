/*
 * Answers dynamic range queries from the camera's DynamicRangeProfiles. Each profile constant is
 * turned into a range through DynamicRangeProfileMap.PROFILE_TO_RANGE.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The dynamic ranges of a camera that reports its dynamic range profiles (API 33 and later).
 */
public final class ProfilesDynamicRanges implements DynamicRangesSupport {
    public final DynamicRangeProfiles profiles;

    public ProfilesDynamicRanges(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }

    /**
     * Profiles with no mapping are dropped. The LinkedHashSet keeps first-seen order and removes
     * duplicate ranges.
     */
    private static Set ranges(Set<Long> profileSet) {
        Set result = new LinkedHashSet();
        for (Long profile : profileSet) {
            Object range = DynamicRangeProfileMap.PROFILE_TO_RANGE.get(profile);
            if (range != null) {
                result.add(range);
            }
        }
        return result;
    }

    @Override
    public Set getSupportedDynamicRangesFor(DynamicRangeSpec dynamicRange) {
        // Takes the first entry in the map's iteration order whose range equals the request and
        // whose profile the camera supports. It returns the ranges of the profiles that can share
        // a capture request with that profile. When no entry matches, the range is rejected with
        // IllegalArgumentException.
        for (Map.Entry entry : (Set<Map.Entry>) DynamicRangeProfileMap.PROFILE_TO_RANGE.entrySet()) {
            Long profile = (Long) entry.getKey();
            if (entry.getValue().equals(dynamicRange) && profiles.getSupportedProfiles().contains(profile)) {
                return ranges(profiles.getProfileCaptureRequestConstraints(profile));
            }
        }
        throw new IllegalArgumentException("DynamicRange is not supported: " + dynamicRange);
    }

    @Override
    public Set getSupportedDynamicRanges() {
        return ranges(profiles.getSupportedProfiles());
    }

    @Override
    public DynamicRangeProfiles getDynamicRangeProfiles() {
        return profiles;
    }
}
