/*
 * Lets the user pick a star rating, then shows matching feedback tags to toggle, along with a
 * commit button. Each rating change reloads the tags: a rating of 5 or more lists the good entries
 * from rateContents, and lower ratings list the rest, all unselected. Commit hides the view and
 * reports the rating with the selected tag names joined by commas, once. rateContents must be set
 * before the first rating change to have any effect.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.DimenRes;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.video.data.entity.RateContent;

import java.util.ArrayList;
import java.util.List;

public class RatingView extends FrameLayout {
    private TextView contentView;
    private RecyclerView recycler;
    private HHCommentAdapter adapter;
    private Button commitButton;

    private List<HHCommentAdapter.CommentItem> items;
    /**
     * The whole-star rating from the bar; it stays 0 until the bar reports a change.
     */
    private int rating;
    private RatingListener listener;
    /**
     * Raw tag source, supplied through setRateContents and read on every rating change.
     */
    List<RateContent> rateContents;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private List<HHCommentAdapter.CommentItem> filterItems(boolean isGood) {
        List<HHCommentAdapter.CommentItem> filteredResults = new ArrayList<>();
        // Null or empty contents give an empty list, so the grid shows nothing.
        if (rateContents != null && !rateContents.isEmpty()) {
            for (RateContent item : rateContents) {
                // Each tag lands in exactly one group, chosen by its own isGood flag.
                boolean good = item.isGood();
                if (isGood) {
                    if (good) {
                        HHCommentAdapter.CommentItem newItem = new HHCommentAdapter.CommentItem(item.content, false);
                        filteredResults.add(newItem);
                    }
                } else {
                    if (!good) {
                        HHCommentAdapter.CommentItem newItem = new HHCommentAdapter.CommentItem(item.content, false);
                        filteredResults.add(newItem);
                    }
                }
            }
        }
        return filteredResults;
    }

    private void setupRecycler() {
        int horizontalSpacing = getContext().getResources().getDimensionPixelSize(DimenRes.hh_comment_horizontal_spacing);
        int verticalSpacing = getContext().getResources().getDimensionPixelSize(DimenRes.hh_comment_vertical_spacing);
        // The column count is chosen once, from the orientation at inflation time.
        int spanCount = getSpanCount();
        recycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, horizontalSpacing, verticalSpacing));
    }

    private void initViews() {
        inflate(getContext(), LayoutRes.hh_comment_rating_view, this);
        contentView = findViewById(ViewIds.content);
        recycler = findViewById(ViewIds.recycler);
        commitButton = findViewById(ViewIds.commit_btn);
        commitButton.setOnClickListener(v -> {
            this.setVisibility(GONE);
            if (listener != null) {
                listener.onRatingSubmitted(rating, getContent());
                // The listener is cleared after the call, so a second tap only hides the view
                // again.
                listener = null;
            }
        });

        HHScaleRatingBar ratingBar = findViewById(ViewIds.ratingbar);
        ratingBar.setOnRatingChangeListener((bar, value) -> {
            // The float value is truncated, so 4.5 becomes 4.
            rating = (int) value;
            showItems(rating);
        });

        setupRecycler();
    }

    private void loadItems(int rating) {
        boolean good = rating >= 5;
        items = filterItems(good);
        // A fresh adapter on each rating change discards any tag selections made under the
        // previous rating.
        adapter = new HHCommentAdapter(items);
        adapter.setOnItemClickListener(position -> {
            HHCommentAdapter.CommentItem item = items.get(position);
            // Toggles the shared item and rebinds that row, which resets the button to the toggled
            // state.
            item.selected = !item.selected;
            adapter.notifyItemChanged(position);
        });
        recycler.setAdapter(adapter);
    }

    private void showItems(int rating) {
        recycler.setVisibility(VISIBLE);
        commitButton.setVisibility(VISIBLE);
        contentView.setText(getRatingText(rating));
        loadItems(rating);
    }

    private String getContent() {
        StringBuilder builder = new StringBuilder();
        if (items != null && !items.isEmpty()) {
            for (HHCommentAdapter.CommentItem item : items) {
                if (item.selected) {
                    // Each selected name is followed by a comma, so "A" and "B" give "A,B,", and
                    // no selection gives an empty string.
                    builder.append(item.name).append(",");
                }
            }
        }
        return builder.toString();
    }

    private int getSpanCount() {
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 3;
        }
        return 2;
    }

    String getRatingText(int rating) {
        // Only 1 to 5 have texts; 0 or any other value gives an empty string.
        switch (rating) {
            case 1:
                return "非常不满意，各方面都很差";
            case 2:
                return "不满意，比较差";
            case 3:
                return "一般，还需改善";
            case 4:
                return "比较满意，仍可改善";
            case 5:
                return "非常满意，无可挑剔";
            default:
                return "";
        }
    }

    void setListener(RatingListener listener) {
        this.listener = listener;
    }

    void setRateContents(List<RateContent> rateContents) {
        this.rateContents = rateContents;
    }

    interface RatingListener {
        void onRatingSubmitted(int rating, String message);
    }
}
