/*
 * Shows the expert call screen. The constructor inflates the layout and caches the expert icon,
 * name and wait animation; on TV or sound devices it also gives the accept and refuse buttons
 * drawables above their text. Callers fill in the icon and name through the getters, attach accept
 * and refuse listeners, and start and stop the wait animation.
 */
package com.galmenix.android.sdk.module.video.widget.calling;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenix.android.sdk.DrawableIds;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.uikit.widget.WaitView;

/**
 * 呼叫专家界面
 */
public class ExpertCallView extends FrameLayout {
    private ImageView expertIcon;
    private TextView expertName;
    private WaitView expertWait;

    public ExpertCallView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), LayoutRes.hh_expert_calling_layout, this);
        expertIcon = findViewById(ViewIds.expert_icon);
        expertName = findViewById(ViewIds.expert_name);
        expertWait = findViewById(ViewIds.expert_wait);

        if (SdkConfig.isTvDevice() || SdkConfig.isSoundDevice()) {
            // Both buttons must exist before any drawable is loaded. If either is missing, the TV
            // styling is skipped entirely.
            if (findViewById(ViewIds.expert_accept) == null || findViewById(ViewIds.expert_refuse) == null) return;

            Drawable refuseDrawable = getContext().getResources().getDrawable(DrawableIds.hp_doctor_refuse_tv_btn);
            Drawable acceptDrawable = getContext().getResources().getDrawable(DrawableIds.hp_doctor_receive_tv_btn);

            ((Button) findViewById(ViewIds.expert_accept)).
                    setCompoundDrawablesWithIntrinsicBounds(null, acceptDrawable, null, null);
            ((Button) findViewById(ViewIds.expert_refuse)).setCompoundDrawablesWithIntrinsicBounds(null, refuseDrawable, null, null);
        }
    }

    /**
     * Does nothing when the layout has no wait view; stopWait behaves the same way.
     */
    public void startWait() {
        if (expertWait != null) expertWait.start();
    }

    /**
     * Null listeners are ignored here and in setRefuseClickListener, so a listener set earlier is
     * kept.
     */
    public void setAcceptClickListener(OnClickListener l) {
        if (l != null) findViewById(ViewIds.expert_accept).setOnClickListener(l);
    }

    public void stopWait() {
        if (expertWait != null) expertWait.stop();
    }

    public void setRefuseClickListener(OnClickListener l) {
        if (l != null) findViewById(ViewIds.expert_refuse).setOnClickListener(l);
    }

    public ImageView getExpertIcon() {
        return expertIcon;
    }

    public TextView getExpertName() {
        return expertName;
    }
}
