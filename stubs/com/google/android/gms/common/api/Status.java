package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for Google Play services' Status (not on Maven Central): k is the status code (0 or
 * less is success), m the resolution the user can act on, if any.
 */
public final class Status {
    public final int k;
    public final String statusMessage;
    public final PendingIntent m;

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.k = statusCode;
        this.statusMessage = statusMessage;
        this.m = resolution;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + k + ", resolution=" + m + "}";
    }
}
