/*
 * Shows the doctor call screen in either caller or callee mode. The constructor inflates the
 * layout once and caches the text, icon, bottom area, cancel buttons and wait animation; on TV or
 * sound devices the buttons also get dedicated drawables above their text. Callers then pick a
 * mode with setCaller or showMultiWait, attach click listeners, and drive the wait animation with
 * startWait and stopWait. Accept and refuse are looked up by id on each use rather than cached.
 */
package com.galmenix.android.sdk.module.video.widget.calling;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenix.android.sdk.DrawableIds;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.uikit.widget.WaitView;

/**
 * 呼叫医生界面
 */
public class DoctorCallView extends FrameLayout {
    private TextView description, doctorName;
    private ImageView doctorIcon;
    private View bottomLayout;
    private WaitView waitView;
    private Button cancelButton, cancelMultiButton;

    public DoctorCallView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), LayoutRes.hh_doctor_calling_layout, this);
        description = findViewById(ViewIds.des);
        doctorIcon = findViewById(ViewIds.icon);
        doctorName = findViewById(ViewIds.name);
        bottomLayout = findViewById(ViewIds.calling_bottom);
        cancelButton = findViewById(ViewIds.cancel);
        waitView = findViewById(ViewIds.wait);
        cancelMultiButton = findViewById(ViewIds.cancel_multi);

        // TV and sound devices use their own refuse and receive drawables. Each is set as the top
        // compound drawable at its intrinsic size, so the icon sits above the button label.
        if (SdkConfig.isTvDevice() || SdkConfig.isSoundDevice()) {
            if (getContext() == null) return;
            Drawable refuseDrawable = getContext().getResources().getDrawable(DrawableIds.hp_doctor_refuse_tv_btn);
            Drawable acceptDrawable = getContext().getResources().getDrawable(DrawableIds.hp_doctor_receive_tv_btn);

            cancelButton.setCompoundDrawablesWithIntrinsicBounds(null, refuseDrawable, null, null);
            cancelMultiButton.setCompoundDrawablesWithIntrinsicBounds(null, refuseDrawable, null, null);

            // When the layout lacks either accept or refuse, setup stops here. Neither of those
            // buttons then gets a drawable, and the doctor icon keeps the scale type from the
            // layout.
            if (findViewById(ViewIds.accept) == null || findViewById(ViewIds.refuse) == null) return;

            ((Button) findViewById(ViewIds.accept)).
                    setCompoundDrawablesWithIntrinsicBounds(null, acceptDrawable, null, null);
            ((Button) findViewById(ViewIds.refuse)).setCompoundDrawablesWithIntrinsicBounds(null, refuseDrawable, null, null);

            doctorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    public void startWait() {
        if (waitView != null) waitView.start();
    }

    /**
     * A null listener is ignored, so any listener set earlier stays attached. The cancel and
     * refuse setters behave the same way.
     */
    public void setAcceptClickListener(OnClickListener l) {
        if (l != null) findViewById(ViewIds.accept).setOnClickListener(l);
    }

    public void setDescription(String text) {
        if (description != null) description.setText(text);
    }

    public void stopWait() {
        if (waitView != null) waitView.stop();
    }

    public void setCancelClickListener(OnClickListener l) {
        if (l != null) findViewById(ViewIds.cancel).setOnClickListener(l);
    }

    /**
     * Switches to waiting for more doctors to join. The multi-party cancel button appears, accept
     * and refuse are removed from the layout, and the description is replaced with the multi-wait
     * string.
     */
    public void showMultiWait() {
        cancelMultiButton.setVisibility(View.VISIBLE);
        findViewById(ViewIds.accept).setVisibility(View.GONE);
        findViewById(ViewIds.refuse).setVisibility(View.GONE);
        setDescription(getContext().getString(StringRes.hh_multi_wait_doctor_join));
    }

    /**
     * Unlike the other setters, this one passes null through, which clears the listener on the
     * multi-party cancel button.
     */
    public void setCancelMultiClickListener(OnClickListener l) {
        if (cancelMultiButton != null) {
            cancelMultiButton.setOnClickListener(l);
        }
    }

    public void setRefuseClickListener(OnClickListener l) {
        if (l != null) findViewById(ViewIds.refuse).setOnClickListener(l);
    }

    public ImageView getDoctorIcon() {
        return doctorIcon;
    }

    public TextView getDoctorName() {
        return doctorName;
    }

    /**
     * Caller mode hides the bottom area and shows cancel with the waiting-to-connect text. Callee
     * mode does the reverse and shows the accept hint. In both cases the text is set from a string
     * resource id.
     */
    public void setCaller(boolean isCaller) {
        if (isCaller) {
            bottomLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            description.setText(StringRes.hh_av_waiting_connect);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            description.setText(StringRes.hh_av_accept_show_hint);
        }
    }
}
