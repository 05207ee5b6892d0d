/*
 * Fallback dynamic-range support for cameras that report no dynamic range profiles: only
 * DEFAULT_RANGE is supported and there is no profiles object.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

public final class NoDynamicRangeSupport implements DynamicRangesSupport {
    /**
     * Shared holder that toDynamicRangesCompat returns when no profiles are available.
     */
    public static final TypedHolder UNSUPPORTED = new TypedHolder(11, new NoDynamicRangeSupport());
    public static final Set supportedDynamicRanges = SetUtils.setOf(DynamicRangeSpec.DEFAULT_RANGE);

    @Override
    public final Set getSupportedDynamicRangesFor(DynamicRangeSpec dynamicRange) {
        // Any range other than DEFAULT_RANGE fails this check; otherwise the answer is the
        // one-element default set.
        DebugUtils.check("DynamicRange is not supported: " + dynamicRange, DynamicRangeSpec.DEFAULT_RANGE.equals(dynamicRange));
        return supportedDynamicRanges;
    }

    @Override
    public final Set getSupportedDynamicRanges() {
        return supportedDynamicRanges;
    }

    @Override
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        return null;
    }
}
