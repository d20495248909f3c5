/*
 * Video card holding a cover URL, a title and an optional public click listener, all read by
 * CardVideoView; item type 1002.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.widget.CardVideoView;

public class VideoCard extends BaseCard<CardVideoView> {
    /**
     * CardVideoView loads this with Glide and shows a placeholder until the image arrives.
     */
    private String coverUrl;
    private String title;
    public View.OnClickListener clickListener;

    public VideoCard(String coverUrl, String title, String url) {
        this.coverUrl = coverUrl;
        this.title = title;
    }

    @Override
    int getViewId() {
        return ViewIds.video_card;
    }

    @Override
    public int getType() {
        return 1002;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }
}
