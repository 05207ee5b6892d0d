package com.google.android.play.core.integrity;

import android.content.Context;

/**
 * Stand-in for the Play Integrity library's factory (the Play Integrity service is not served).
 */
public final class IntegrityManagerFactory {
    public static StandardIntegrityManager createStandard(Context context) {
        return new StandardIntegrityManager();
    }
}
