/*
 * Sets offsets on each cell so that a RecyclerView grid with spanCount columns has equal gaps
 * between its columns and between its rows.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid, none on its outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or are not yet bound report NO_POSITION (-1) and get no
        // offsets.
        if (position < 0) return;
        int column = position % spanCount;
        // Each cell gives up the same share of the gaps, so all cells keep one width.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Only rows after the first get a top gap, so the first row sits on the grid's top edge.
        // No bottom offset is ever set.
        if (position >= spanCount) outRect.top = verticalSpacing;
    }
}
