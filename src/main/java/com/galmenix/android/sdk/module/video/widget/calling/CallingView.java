/*
 * Hosts the calling screen: the constructor inflates a fixed layout into this frame and keeps its
 * content container. showContent then swaps whatever view a ContentProvider supplies into that
 * container.
 */
package com.galmenix.android.sdk.module.video.widget.calling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;

/**
 * 拨打界面
 */

public class CallingView extends FrameLayout {
    private FrameLayout contentLayout;

    public interface ContentProvider {
        View getView();
    }

    public CallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), LayoutRes.hh_calling_layout, this);
        contentLayout = findViewById(ViewIds.calling_content);
    }
    /**
     * Replaces every child of the container with the provider's view. A null provider or a null
     * view leaves the current content in place.
     */
    public void showContent(ContentProvider provider){
        if (provider != null){
            View view = provider.getView();
            if (view != null){
                contentLayout.removeAllViews();
                contentLayout.addView(view);
            }
        }

    }
}
