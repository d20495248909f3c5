/*
 * Shows the queue-waiting screen with a tip line, an advertisement image and a wait animation;
 * either constructor inflates it into this frame. Callers set the tip, pick the image for the
 * device class with updateAdImage, wire the cancel button, and start or stop the animation.
 */
package com.galmenix.android.sdk.module.video.widget.calling;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenix.android.sdk.DrawableIds;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.uikit.utils.DeviceUtils;
import com.galmenix.android.sdk.uikit.widget.WaitView;

/**
 * 排队界面
 */

public class LineupView extends FrameLayout {
    private TextView tipsText;
    private ImageView adImage;
    private WaitView waitView;

    public LineupView(Context context) {
        super(context);
        initViews();
    }

    public LineupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), LayoutRes.hh_line_up_calling_layout, this);
        tipsText = findViewById(ViewIds.lineup_tips);
        adImage = findViewById(ViewIds.lineup_ad);
        waitView = findViewById(ViewIds.wait);
    }

    public void updateAdImage() {
        if (adImage == null) return;
        // Tablets get a separate image resource, and every other device gets the default line-up
        // image.
        if (DeviceUtils.isPad(getContext())){
            adImage.setImageResource(DrawableIds.hp_line_up_image_for_pad);
        } else {
            adImage.setImageResource(DrawableIds.hp_line_up_image);
        }
    }

    /**
     * Cancel is looked up by id on every call, and a null listener leaves the current one in
     * place.
     */
    public void setCancelClickListener(OnClickListener l) {
        if (l != null) findViewById(ViewIds.cancel).setOnClickListener(l);
    }

    /**
     * Null or empty tips are ignored, so the text already shown, from the layout or an earlier
     * call, stays.
     */
    public void setTips(String tips) {
        if (tipsText == null) return;
        if (!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        }
    }

    public void startWait() {
        if (waitView != null) waitView.start();
    }

    public void stopWait() {
        if (waitView != null) waitView.stop();
    }
}
