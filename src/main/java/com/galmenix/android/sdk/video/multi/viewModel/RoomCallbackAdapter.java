package com.galmenix.android.sdk.video.multi.viewModel;

import com.galmenix.android.sdk.video.multi.callback.RoomCallback;

/**
 * Keeps a reference to the view model but declares no callback methods.
 */
public final class RoomCallbackAdapter implements RoomCallback {
    private final MultiVideoViewModel viewModel;

    public RoomCallbackAdapter(MultiVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
