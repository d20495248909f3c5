/*
 * Generic RecyclerView adapter that maps each item's ItemType.getType() to a layout. Subclasses
 * register those layouts through putLayoutId inside initLayouts, which the constructor calls.
 * onCreateViewHolder inflates the layout for a view type and wires a click listener that reports
 * the holder's current position. onBindViewHolder hands each item to the subclass's convert, and a
 * null item list counts as empty.
 */
package com.galmenix.android.sdk.uikit.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.log.Logger;

import java.util.List;

public abstract class BaseRecyclerAdapter<D extends ItemType> extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<D> items;
    private SparseIntArray layoutIds;
    private OnItemClickListener itemClickListener;

    protected abstract void initLayouts();

    public BaseRecyclerAdapter(List<D> list) {
        this.items = list;
        // initLayouts runs from this constructor, before the subclass's field initialisers, so it
        // must register layouts without relying on the subclass's own fields.
        initLayouts();
    }

    private void bindClickListener(final BaseViewHolder holder) {
        try {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than bind time, so it stays correct
                // after inserts or removals; NO_POSITION drops the click.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(BaseRecyclerAdapter.this, v, position);
                }
            });
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private int getLayoutId(int viewType) {
        // Returns -404 when no layout was registered for the view type; layoutIds stays null if
        // initLayouts never called putLayoutId.
        return layoutIds.get(viewType, -404);
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (items != null) convert(holder, items.get(position));
    }


    protected abstract void convert(BaseViewHolder helper, D model);

    @Override
    public int getItemViewType(int position) {
        ItemType type = items.get(position);
        if (type != null) {
            return type.getType();
        }
        // A null item gets view type -255, which then goes through getLayoutId like any other
        // type.
        return -255;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching it to the parent, leaving RecyclerView to add
        // the item view itself.
        final BaseViewHolder holder = new BaseViewHolder(inflater.inflate(getLayoutId(viewType), parent, false));
        bindClickListener(holder);
        return holder;
    }

    protected void putLayoutId(int viewType, int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(viewType, layoutId);
    }

    public List<D> getItems() {
        return items;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter base, View view, int position);
    }

}
