/*
 * A single listener method with no arguments, so it can be given as a lambda.
 */
package com.galmenix.android.sdk.module.video.comment;

/**
 * Told when a bottom sheet has closed.
 */
public interface DismissCallback {
    void onDismiss();
}
