/*
 * Holds a camera's encoder profile values as an immutable record; create passes its four arguments
 * to the constructor unchanged and in the same order.
 */
package unnamed;

import java.util.List;

/**
 * A camera's encoder profiles as plain data.
 */
public record EncoderProfilesData(int defaultDurationSeconds, int recommendedFileFormat, List audioProfiles, List videoProfiles) {
    public static EncoderProfilesData create(int defaultDurationSeconds, int recommendedFileFormat, List audioProfiles, List videoProfiles) {
        return new EncoderProfilesData(defaultDurationSeconds, recommendedFileFormat, audioProfiles, videoProfiles);
    }
}
