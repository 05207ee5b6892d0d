/*
 * Declares what a camera reports about dynamic range: all supported ranges, those usable with a
 * given range, and the camera2 profiles.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

/**
 * The dynamic ranges a camera supports.
 */
public interface DynamicRangesSupport {
    Set getSupportedDynamicRangesFor(DynamicRangeSpec dynamicRange);

    Set getSupportedDynamicRanges();

    DynamicRangeProfiles getDynamicRangeProfiles();
}
