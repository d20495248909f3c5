/*
 * Empty interface that the presenter implements; it declares no methods.
 */
package com.galmenix.android.sdk.video.multi.callback;

public interface ChatCallback {
}
