/*
 * Card view that inflates the video layout and, on bind, shows a VideoCard's title and cover image
 * and attaches its click listener when one is set. Each bind call is logged, even when the data is
 * of another type.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.DrawableIds;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.card.viewModel.CardBindable;
import com.galmenix.android.sdk.module.card.viewModel.VideoCard;

public class CardVideoView extends FrameLayout implements CardBindable {
    public CardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutRes.hh_card_video_layout, this);
    }

    @Override
    public void bind(Object data) {
        Logger.d("bind video card");
        if(data instanceof VideoCard) {
            VideoCard videoCard = (VideoCard) data;

            TitleView titleView = findViewById(ViewIds.card_title);
            titleView.setTitle(videoCard.getTitle());

            // image
            ImageView cover = findViewById(ViewIds.cover);
            // Glide loads the cover URL into the ImageView using the view's context. It shows the
            // default icon while loading and skips the fade animation, so the image appears at
            // once.
            Glide.with(cover.getContext())
                    .load(videoCard.getCoverUrl())
                    .apply(new RequestOptions().placeholder(DrawableIds.hh_chat_default_icon).dontAnimate())
                    .into(cover);
            // A null listener keeps any listener set earlier on the content view.
            if(videoCard.clickListener != null) {
                findViewById(ViewIds.main_content).setOnClickListener(videoCard.clickListener);
            }
        }
    }
}
