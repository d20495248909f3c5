/*
 * Adds a hang-up action and a reset to CallWidget, and both work on the inherited DoctorCallView.
 */
package com.galmenix.android.sdk.module.video.session.calling;

import android.content.Context;
import android.view.View;

/**
 * A CallWidget with the hang-up button.
 */
public class CallActionWidget extends CallWidget {
    public CallActionWidget(Context context) {
        super(context);
    }

    /** Back to waiting for the doctor to join. */
    public void reset() {
        // Runs the same two steps as the CallWidget constructor, so a reset view looks like a
        // newly built one.
        view.showMultiWait();
        view.startWait();
    }

    public void setOnHangUpListener(View.OnClickListener listener) {
        view.setCancelMultiClickListener(listener);
    }
}
