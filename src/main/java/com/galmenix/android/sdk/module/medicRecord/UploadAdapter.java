/*
 * Grid adapter showing one thumbnail per upload item with an error tip, a progress bar or an
 * uploaded-status overlay. Row state lives in UploadItemInfo objects inside the list given to the
 * constructor; upload events arrive keyed by image path, findItem locates the matching entry, the
 * state is changed in place and every row is rebound. Tapping the error tip re-queues the file,
 * and tapping the status overlay passes the row position to the registered listener.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.uploader.FileUploader;
import com.galmenix.android.sdk.uikit.utils.observable.ObservableBoolean;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.ItemViewHolder> {
    private ArrayList<UploadItemInfo> items;
    private OnStatusClickListener listener;

    UploadAdapter(ArrayList<UploadItemInfo> items) {
        this.items = items;
    }

    public interface OnStatusClickListener {
        void onStatusClick(int position);
    }

    /**
     * Linear scan returning the first entry whose imageUrl equals the key, with two nulls counting
     * as equal; with duplicate paths only the first entry is ever updated.
     */
    private UploadItemInfo findItem(String imageUrl) {
        if (items == null) return null;
        for (UploadItemInfo info : items) {
            if (TextUtils.equals(imageUrl, info.imageUrl)) return info;
        }
        return null;
    }

    private void resetItem(String imageUrl) {
        updateProgress(0, imageUrl);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Also clears the error flag, so a retried file that reports progress hides its error tip; an
     * unknown path changes nothing.
     */
    public void updateProgress(int progress, String imageUrl) {
        UploadItemInfo info = findItem(imageUrl);
        if (info != null) {
            info.progress = progress;
            info.error.set(false);
            notifyDataSetChanged();
        }
    }

    public void setOnStatusClickListener(OnStatusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public UploadAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.hh_upload_item_layout, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(UploadAdapter.ItemViewHolder holder, int position) {
        if (holder == null || items == null || position >= items.size()) return;

        holder.bind(items.get(position), position);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private View errorTips;
        private View statusLayout;

        private ProgressBar progressBar;

        ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.item);
            errorTips = itemView.findViewById(ViewIds.error_tips);
            statusLayout = itemView.findViewById(ViewIds.status_layout);
            progressBar = itemView.findViewById(ViewIds.progress);
        }

        void bind(UploadItemInfo info, int position) {
            try {
                Glide.with(image.getContext()).load(info.smallImage)
                        .apply(new RequestOptions().centerCrop()).into(image);
                errorTips.setVisibility(info.error.get() ? View.VISIBLE : View.GONE);
                statusLayout.setVisibility(info.upload.get()? View.VISIBLE: View.GONE);
                progressBar.setProgress(info.progress);
                // The progress bar shows only when the item is neither uploaded nor in error; for
                // example upload false, error false, progress 40 gives a bar at 40 with the tip
                // and overlay hidden.
                progressBar.setVisibility(!info.upload.get()
                        && !info.error.get() ?
                        View.VISIBLE : View.GONE);
                // Click listeners are reassigned on every bind because holders are recycled, and
                // the position used is the one captured at this bind.
                errorTips.setOnClickListener(view -> {
                    // Retry re-adds the file to the shared uploader and resets the row to progress
                    // 0 with no error.
                    FileUploader.getInstance().addFile(info.imageUrl);
                    resetItem(info.imageUrl);
                });
                statusLayout.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onStatusClick(position);
                    }
                });
            } catch (Exception e) {
                Logger.d(e.toString());
            }
        }
    }

    /**
     * error, upload and progress drive the row's indicators; imageUrl is the key used by findItem
     * and the uploader, and smallImage is the thumbnail source.
     */
    public static class UploadItemInfo implements Serializable {
        public final ObservableBoolean error = new ObservableBoolean();
        public final ObservableBoolean edit = new ObservableBoolean();
        public final ObservableBoolean upload = new ObservableBoolean();
        public String smallImage;
        public String imageUrl;
        public int progress;
    }

    /**
     * Sets only the error flag; upload and progress keep their values.
     */
    public void markError(String filePath) {
        UploadItemInfo info = findItem(filePath);
        if (info != null) {
            info.error.set(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears error and sets upload, which hides the progress bar and shows the status overlay.
     */
    public void markUploaded(String filePath) {
        UploadItemInfo info = findItem(filePath);
        if (info != null) {
            info.error.set(false);
            info.upload.set(true);
            notifyDataSetChanged();
        }
    }
}
