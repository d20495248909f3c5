/*
 * Wraps one DoctorCallView for the calling phase and hands it out through getView as a CallingView
 * content provider. The view enters its multi-party waiting state when it is built, and showDoctor
 * and showStatus only change its texts.
 */
package com.galmenix.android.sdk.module.video.session.calling;

import android.content.Context;
import android.view.View;

import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.module.video.widget.calling.CallingView;
import com.galmenix.android.sdk.module.video.widget.calling.DoctorCallView;

/**
 * The calling phase of a multi-party call: the doctor being waited for and a status line.
 */
public class CallWidget implements CallingView.ContentProvider {
    protected final DoctorCallView view;

    public CallWidget(Context context) {
        view = new DoctorCallView(context);
        view.showMultiWait();
        view.startWait();
    }

    public void showStatus(String status) {
        view.setDescription(status);
    }

    public void showDoctor(AlvoLinInfo doctor) {
        // Leaves the name unchanged when the doctor, its login or the name view is missing.
        if (doctor != null && doctor.login != null && view.getDoctorName() != null) {
            view.getDoctorName().setText(doctor.login.name);
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
