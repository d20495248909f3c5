/*
 * View holder that caches findViewById results per id in a SparseArray. Its setters for text, text
 * colour and image resources do nothing when the id is not found in the item view.
 */
package com.galmenix.android.sdk.uikit.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    BaseViewHolder(View view) {
        super(view);
        views = new SparseArray<>();
    }

    public void setText(int id, String text) {
        // Null or empty text empties the view, so nothing is left from a recycled item.
        if (TextUtils.isEmpty(text)) text = "";
        TextView tv = findView(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setImageResource(int id, int res) {
        ImageView iv = findView(id);
        if (iv != null) {
            iv.setImageResource(res);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing view is stored as null, which reads back like an absent key, so its lookup
            // is repeated on each call.
            views.put(id, view);
        }
        if (view == null) return null;
        return (T)view;
    }

    public void setTextColor(int id, int color) {
        TextView tv = findView(id);
        if (tv != null) {
            // color is a colour resource id resolved through the view's context, not an ARGB
            // value.
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), color));
        }
    }

}
