/*
 * Collects complaint text and an optional phone number and hands both to a listener set by the
 * owning dialog. The commit button runs submit, which checks the content, hides the keyboard and
 * this view, and then reports the two strings. A landscape phone gets a shorter content box, and
 * that choice is made once at construction.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galmenix.android.sdk.DimenRes;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.uikit.utils.DeviceUtils;
import com.galmenix.android.sdk.uikit.utils.UiUtils;
import com.galmenix.android.sdk.uikit.widget.HHEditText;

import common.log.Logger;

public class FeedbackView extends FrameLayout {
    private HHEditText contentInput;
    private HHEditText phoneInput;

    private SubmitListener submitListener;
    public FeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void submit() {
        // TextUtils.isEmpty treats null and zero-length text as empty, but whitespace-only text
        // passes this check.
        if (TextUtils.isEmpty(contentInput.getText())) {
            showToast("请填写投诉的内容");
            return;
        }
        // With no listener nothing further happens: the keyboard stays up and the view stays
        // visible.
        if (submitListener != null) {
            UiUtils.hideKeyboard(getContext());

            Editable editable = contentInput.getText();
            if (editable != null) {
                // The view hides itself before notifying, so the listener already sees it gone.
                this.setVisibility(GONE);
                submitListener.onSubmit(editable.toString(), getPhone());
            }

        }
    }

    private void initView() {
        // Any failure while inflating or looking up views is only logged, so the input fields can
        // stay null afterwards.
        try {
            inflate(getContext(), LayoutRes.hh_comment_feedback_layout, this);
            findViewById(ViewIds.commit_btn).setOnClickListener(v -> submit());
            contentInput = findViewById(ViewIds.content);
            phoneInput = findViewById(ViewIds.phone);

            // Shorter content box in landscape, except on tablets
            int orientation = getContext().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.isTablet(getContext())) {
                ViewGroup.LayoutParams params = contentInput.getLayoutParams();
                params.height = getContext().getResources().getDimensionPixelSize(DimenRes.hh_feedback_content_height_l);
                contentInput.setLayoutParams(params);
            }
        }catch (Exception e) {
            Logger.log("FeedbackView error:" + e.getLocalizedMessage());
        }
    }

    private String getPhone() {
        Editable editable = phoneInput.getText();
        // A null Editable gives an empty string, so onSubmit never receives null for the phone.
        return editable != null ? editable.toString() : "";
    }

    void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    protected void showToast(String str) {
        Toast toast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
        // Zero x and y offsets keep the toast at the exact screen center.
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
    }

    interface SubmitListener {
        void onSubmit(String content, String phone);
    }
}
