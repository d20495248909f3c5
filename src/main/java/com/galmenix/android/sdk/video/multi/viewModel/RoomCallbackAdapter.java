/*
 * Lets the presenter, which only knows RoomCallback, reach onMemberJoined and onMemberLeft; ids
 * are passed on as given, without filtering.
 */
package com.galmenix.android.sdk.video.multi.viewModel;

import com.galmenix.android.sdk.video.multi.callback.RoomCallback;

/**
 * Passes the room's events to the view model.
 */
public final class RoomCallbackAdapter implements RoomCallback {
    private final MultiVideoViewModel viewModel;

    public RoomCallbackAdapter(MultiVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onUserEnter(String userId) {
        viewModel.onMemberJoined(userId);
    }

    @Override
    public void onUserLeave(String userId) {
        viewModel.onMemberLeft(userId);
    }

}
