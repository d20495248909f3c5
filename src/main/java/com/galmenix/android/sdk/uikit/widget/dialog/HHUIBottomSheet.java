/*
 * Bottom sheet whose rows are built in code rather than from a layout. The Builder creates one
 * sheet in its constructor and fills that sheet's items and listener directly; build() hands back
 * the same instance. prepare() turns the items into fixed-height rows once and docks the window to
 * the bottom edge, and show() runs it first, so only items added before the first show or prepare
 * appear.
 */
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.StyleIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet at the bottom of the screen listing text items; a tap reports the item's position and its
 * text as the tag.
 */
public class HHUIBottomSheet extends Dialog {
    private final List<String> items = new ArrayList<>();
    private OnSheetItemClickListener listener;
    /**
     * Set on the first prepare(); items added after that never become rows.
     */
    private boolean prepared;

    public interface OnSheetItemClickListener {
        void onClick(HHUIBottomSheet dialog, View itemView, int position, String tag);
    }

    private HHUIBottomSheet(Context context) {
        super(context, StyleIds.HHUI_BottomSheet);
    }

    /**
     * Builds the item rows; show() does it when the caller has not.
     */
    public void prepare() {
        if (prepared) return;
        prepared = true;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 52 dp in pixels, truncated by the int cast: at density 2.0 each row is 104 px tall.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                getContext().getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextColor(Color.parseColor("#333333"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The click reads listener and the item when tapped, so a listener set after prepare()
            // is still used; the row never dismisses the sheet itself.
            row.setOnClickListener(v -> {
                if (listener != null) listener.onClick(this, v, position, items.get(position));
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            // Removing the decor view's padding lets the white list reach both screen edges; with
            // MATCH_PARENT width and BOTTOM gravity the sheet sits flush at the bottom, as tall as
            // its rows.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        prepare();
        super.show();
    }

    public static class Builder {
        private final HHUIBottomSheet sheet;

        public Builder(Context context) {
            sheet = new HHUIBottomSheet(context);
        }

        public Builder addItem(String textAndTag) {
            sheet.items.add(textAndTag);
            return this;
        }

        public Builder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            sheet.listener = listener;
            return this;
        }

        /**
         * Returns the same sheet every time, so two build() calls share items and listener.
         */
        public HHUIBottomSheet build() {
            return sheet;
        }
    }

    /**
     * The list form of Builder, under the name the member screen uses.
     */
    public static class BottomListSheetBuilder extends Builder {
        public BottomListSheetBuilder(Context context) {
            super(context);
        }
    }
}
