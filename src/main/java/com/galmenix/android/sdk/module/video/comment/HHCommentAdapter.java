/*
 * Binds a list of tag items to buttons in a RecyclerView and reports button clicks by position.
 * The adapter keeps the caller's list itself, so a change the caller makes to an item's selected
 * flag shows up on the next bind. The click handler only reports the position and leaves any state
 * change to the listener.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;

import java.io.Serializable;
import java.util.List;

public class HHCommentAdapter extends RecyclerView.Adapter<HHCommentAdapter.CommentViewHolder> {
    /**
     * Mutable tag entry: name becomes the button text, and selected drives the button's selected
     * state on each bind.
     */
    public static class CommentItem implements Serializable {
        public String name;
        public boolean selected;
        public CommentItem(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }
    }
    private List<CommentItem> items;
    private OnItemClickListener itemClickListener;

    public HHCommentAdapter(List<CommentItem> data) {
        // The list is stored by reference, not copied.
        items = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull HHCommentAdapter.CommentViewHolder holder, int position) {
        if (items != null) {
            // Guards against a position past the end of the list.
            if (position < items.size()) {
                holder.bind(items.get(position), position);
            }
        }
    }

    @NonNull
    @Override
    public HHCommentAdapter.CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.hh_comment_item_view, parent, false);
        return new CommentViewHolder(view);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private Button button;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.button = itemView.findViewById(ViewIds.item);
        }

        public void bind(CommentItem item, int position) {
            button.setText(item.name);
            button.setSelected(item.selected);
            button.setOnClickListener(v -> {
                // The button is marked selected at once; if the listener then changes the item and
                // rebinds the row, the bound state replaces this.
                button.setSelected(true);
                if (itemClickListener != null) {
                    // This is the position captured at bind time, not one re-read from the holder.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
