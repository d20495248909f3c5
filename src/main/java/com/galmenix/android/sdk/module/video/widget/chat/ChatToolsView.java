/*
 * Tool bar shown during a chat, with a job icon, a close button and a flash switch. Job and close
 * clicks go to the ToolCallback, while the flash switch takes its own listener and setFlashState
 * swaps its icon.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galmenix.android.sdk.DrawableIds;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;

/**
 * 聊天工具栏
 */

public class ChatToolsView extends FrameLayout {

    private ToolCallback callback;
    private View jobIconLayout;
    private ImageView flashIcon;

    public ChatToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), LayoutRes.hh_chat_tools_layout, this);
        flashIcon = findViewById(ViewIds.open_result);
        jobIconLayout = findViewById(ViewIds.job_icon_layout);
        // Both lambdas read callback at click time, so setChatToolCallback must run before the
        // user can tap. The callback may be set or replaced at any point after inflation.
        jobIconLayout.setOnClickListener(v -> callback.onJobIconClick());
        findViewById(ViewIds.close).setOnClickListener(v->callback.onCloseClick());
    }

    void hideJobIcon() {
        jobIconLayout.setVisibility(GONE);
    }

    /**
     * true shows the flash-open icon and false the flash-closed one. The flash state itself is
     * kept by the caller.
     */
    public void setFlashState(boolean open) {
        flashIcon.setImageResource(open ? DrawableIds.hp_flash_open : DrawableIds.hp_flash_close);
    }

    void showJobIcon() {
        jobIconLayout.setVisibility(VISIBLE);
    }

    public void setChatToolCallback(ToolCallback callback) {
        this.callback = callback;
    }

    public void setFlashSwitchClickListener(OnClickListener l) {
        findViewById(ViewIds.flash_layout).setOnClickListener(l);
    }

    public interface ToolCallback {
        void onJobIconClick();

        void onCloseClick();
    }

}
