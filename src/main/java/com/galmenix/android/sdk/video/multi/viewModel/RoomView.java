/*
 * Empty interface that the view model implements and passes to the presenter's setView.
 */
package com.galmenix.android.sdk.video.multi.viewModel;

public interface RoomView {
}
