/*
 * Static helpers that wrap Android platform calls for camera, media encoder, accessibility,
 * bundle, package and clock APIs. Several convert platform objects into the program's own types:
 * encoder profiles become EncoderProfilesData, and camera characteristics become a dynamic-range
 * support holder or a DynamicRangeSpec. Most of the others pass their argument straight through to
 * the matching platform method. collectTimingInfo gathers several clock and boot readings into one
 * map. The class keeps no state of its own, so its methods can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.EncoderProfiles;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Pair;
import android.view.accessibility.AccessibilityNodeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AppDeviceUtils {

    /**
     * Copies every field of each platform audio and video profile into AudioProfileData and
     * VideoProfileData, in the platform list's order. An empty platform list yields an empty list
     * rather than null.
     */
    public static EncoderProfilesData toEncoderProfilesCompat(EncoderProfiles encoderProfiles) {
        int mDefaultDurationSeconds = encoderProfiles.getDefaultDurationSeconds();
        int mRecommendedFileFormat = encoderProfiles.getRecommendedFileFormat();
        List<EncoderProfiles.AudioProfile> mAudioProfiles = encoderProfiles.getAudioProfiles();
        List audioProfiles = new ArrayList();
        for (EncoderProfiles.AudioProfile audioProfile : mAudioProfiles) {
            audioProfiles.add(new AudioProfileData(audioProfile.getCodec(), audioProfile.getMediaType(), audioProfile.getBitrate(), audioProfile.getSampleRate(), audioProfile.getChannels(), audioProfile.getProfile()));
        }
        List<EncoderProfiles.VideoProfile> mVideoProfiles = encoderProfiles.getVideoProfiles();
        List videoProfiles = new ArrayList();
        for (EncoderProfiles.VideoProfile videoProfile : mVideoProfiles) {
            videoProfiles.add(new VideoProfileData(videoProfile.getCodec(), videoProfile.getMediaType(), videoProfile.getBitrate(), videoProfile.getFrameRate(), videoProfile.getWidth(), videoProfile.getHeight(), videoProfile.getProfile(), videoProfile.getBitDepth(), videoProfile.getChromaSubsampling(), videoProfile.getHdrFormat()));
        }
        return EncoderProfilesData.create(mDefaultDurationSeconds, mRecommendedFileFormat, audioProfiles, videoProfiles);
    }

    /**
     * Wraps the camera's DynamicRangeProfiles in a holder when running on API 33 or higher and the
     * camera reports them. On older releases, or when the key is absent, it returns the shared
     * NoDynamicRangeSupport.UNSUPPORTED, so the result is never null.
     */
    public static TypedHolder toDynamicRangesCompat(CameraCharacteristicsSource characteristics) {
        int sdkInt = Build.VERSION.SDK_INT;
        TypedHolder result = null;
        if (sdkInt >= 33) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) ((CameraCharacteristicsWrapper) characteristics).get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                if (sdkInt < 33) {
                    String message = MessageFormatter.format("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher. is not supported on API ", " (requires API 33)", sdkInt);
                    throw new IllegalStateException(message.toString());
                }
                result = new TypedHolder(11, new ProfilesDynamicRanges(profiles));
            }
        }
        return result == null ? NoDynamicRangeSupport.UNSUPPORTED : result;
    }

    public static final Set getCaptureRequestKeys(CameraExtensionCharacteristics cameraExtensionCharacteristics, int extension) {
        Set<CaptureRequest.Key> availableCaptureRequestKeys = cameraExtensionCharacteristics.getAvailableCaptureRequestKeys(extension);
        return availableCaptureRequestKeys;
    }

    public static final Set getCaptureResultKeys(CameraExtensionCharacteristics cameraExtensionCharacteristics, int extension) {
        Set<CaptureResult.Key> availableCaptureResultKeys = cameraExtensionCharacteristics.getAvailableCaptureResultKeys(extension);
        return availableCaptureResultKeys;
    }

    /**
     * Uses the typed Bundle overload, which gives null when no value of that type is stored under
     * the key.
     */
    public static Object getParcelableIcon(String key, Bundle bundle) {
        return bundle.getParcelable(key, Icon.class);
    }

    public static ArrayList getParcelableBundleList(String key, Bundle bundle) {
        return bundle.getParcelableArrayList(key, Bundle.class);
    }

    /**
     * Reads the camera's recommended 10-bit profile as a Long and looks it up in
     * DynamicRangeProfileMap.PROFILE_TO_RANGE. Returns null when the camera reports no
     * recommendation or when the profile has no entry in that map.
     */
    public static DynamicRangeSpec getRecommendedTenBitProfile(CameraCharacteristicsSource characteristics) {
        Long profile = (Long) ((CameraCharacteristicsWrapper) characteristics).get(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE);
        if (profile != null) {
            return (DynamicRangeSpec) DynamicRangeProfileMap.PROFILE_TO_RANGE.get(profile);
        }
        return null;
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    /**
     * Reports whether the app's own package lists the permission among its requested permissions,
     * using an exact string match. It says nothing about whether the permission was granted.
     */
    public static boolean hasRequestedPermission(Context context, String permission) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // API 33 and later take the flags wrapped in PackageInfoFlags, while older releases
            // take the same value, 4096, as a plain int.
            PackageInfo packageInfo = Build.VERSION.SDK_INT >= 33 ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(4096L)) : packageManager.getPackageInfo(packageName, 4096);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the package declares none; that case falls through
            // to false.
            if (requestedPermissions != null) {
                for (String permissionName : requestedPermissions) {
                    if (permissionName.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as the package lookup throwing, is printed and treated as not
            // requested.
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    public static final void applyDynamicRangeProfile(OutputConfiguration outputConfiguration, long profile) {
        outputConfiguration.setDynamicRangeProfile(profile);
    }

    public static final void applyMirrorMode(OutputConfiguration outputConfiguration, int mirrorMode) {
        outputConfiguration.setMirrorMode(mirrorMode);
    }

    public static final void applyStreamUseCase(OutputConfiguration outputConfiguration, long streamUseCase) {
        outputConfiguration.setStreamUseCase(streamUseCase);
    }

    /**
     * Snapshots device clocks: elapsed realtime taken before and after the slower lookups,
     * wall-clock time, network and GNSS time where the release supports them, the global boot
     * count and the kernel boot id. Readings that are unavailable come back as null, -1 or an
     * empty string rather than failing the call.
     */
    public static Map collectTimingInfo(Context context) {
        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
        long wallClockMs = System.currentTimeMillis();
        int sdkInt = Build.VERSION.SDK_INT;
        Long gnssTimeMs = null;
        Long networkTimeMs;
        if (sdkInt >= 33) {
            try {
                // Network time is only queried from API 33 on; any RuntimeException from the clock
                // leaves the entry null.
                networkTimeMs = Long.valueOf(PlatformClocks.networkTimeClock().millis());
            } catch (RuntimeException e) {
                // network time not available
                networkTimeMs = null;
            }
        } else {
            networkTimeMs = null;
        }
        if (sdkInt >= 29) {
            try {
                // GNSS time is queried from API 29 on; on failure gnssTimeMs keeps its initial
                // null.
                gnssTimeMs = Long.valueOf(PlatformClocks.gnssTimeClock().millis());
            } catch (RuntimeException e) {
                // GNSS time not available
            }
        }
        // Read after the network and GNSS lookups so the two elapsed values bracket them. For
        // example, 1,000,000 and 3,500,000 ns mean the lookups took 2.5 ms.
        long elapsedAfterNanos = SystemClock.elapsedRealtimeNanos();
        Pair[] entries = new Pair[7];
        entries[0] = new Pair("elapsedNanos", Long.valueOf(elapsedNanos));
        entries[1] = new Pair("elapsedAfterNanos", Long.valueOf(elapsedAfterNanos));
        entries[2] = new Pair("wallClockMs", Long.valueOf(wallClockMs));
        entries[3] = new Pair("networkTimeMs", networkTimeMs);
        entries[4] = new Pair("gnssTimeMs", gnssTimeMs);
        int bootCount = -1;
        try {
            // A missing setting and an unreadable one both leave -1.
            bootCount = Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
        } catch (RuntimeException e) {
            // setting not readable; keep -1
        }
        entries[5] = new Pair("bootCount", Integer.valueOf(bootCount));
        String bootId = "";
        try {
            // The boot id file is read and trimmed of surrounding whitespace; any failure keeps
            // the empty default.
            bootId = StringUtils.trim(CollectionUtils.readText(new File("/proc/sys/kernel/random/boot_id"))).toString();
        } catch (Exception e) {
            // boot id not readable; keep empty
        }
        entries[6] = new Pair("bootId", bootId);
        return CollectionUtils.mapOf(entries);
    }
}
