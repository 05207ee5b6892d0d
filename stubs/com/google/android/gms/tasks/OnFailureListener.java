package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' task failure listener (not on Maven Central).
 */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
