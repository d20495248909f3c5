/*
 * Shows a list of photo URLs as zoomable pages in a ViewPager, reusing page holders through the
 * recycling base adapter. Each bound page loads its image with Glide, fades in a delayed progress
 * indicator, and keeps gestures off until the bitmap arrives. Recycling undoes that state, so a
 * reused holder starts clean. Pages appear only after setItems has been given a list and
 * setReady(true) has been called. A confirmed single tap on any page goes to the registered tap
 * listener, and a button on each page turns the image by quarter turns.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import common.log.Logger;

import com.alexvasilkov.android.commons.ui.Views;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.galmenix.android.sdk.uikit.widget.gesturesview.views.GestureImageView;

import java.util.List;

public class PhotoPagerAdapter extends RecyclePagerAdapter<PhotoPagerAdapter.PhotoViewHolder> {

    public interface OnTapListener {
        void onTap();
    }

    /**
     * Holds one page's views; settingsApplied is true while gestures are switched off waiting for
     * the image, which tells bind and recycle whether they still need to switch them back on.
     */
    static class PhotoViewHolder extends RecyclePagerAdapter.ViewHolder {
        final GestureImageView photoView;
        final ImageView rotateButton;
        final View progressView;
        final View container;
        boolean settingsApplied;

        PhotoViewHolder(ViewGroup parent) {
            super(Views.inflate(parent, LayoutRes.hp_photos_item_layout));
            photoView = Views.find(itemView, ViewIds.photo_full_image);
            photoView.setLongClickable(true);
            rotateButton = Views.find(itemView, ViewIds.rotate);
            rotateButton.setOnClickListener((v) -> onRotateClick());
            progressView = Views.find(itemView, ViewIds.photo_full_progress);
            container = Views.find(itemView, ViewIds.main);
        }

        /**
         * Runs the rotation from the button with animation; any exception is caught and only its
         * message is logged.
         */
        private void onRotateClick() {
            try {
                rotate(true);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }

        // Turns the image back to the previous multiple of 90 degrees around the viewport center.
        private void rotate(boolean anim) {
            GestureController controller = photoView.getController();
            // A new turn is ignored while a previous animation still runs, so quick clicks don't
            // start from a half-way state.
            if (controller.isAnimatingState())
                return;
            State state = controller.getState().copy();
            PointF center = getCenter();
            float angle;
            // Aligned angles step back a full 90 degrees, so 90 becomes 0; unaligned angles snap
            // down to the multiple below, so 135 gives floor(1.5)*90 = 90 and -45 gives
            // floor(-0.5)*90 = -90.
            if (Math.round(state.getRotation()) % 90 == 0) {
                angle = state.getRotation() - 90;
            } else {
                angle = (float) Math.floor(state.getRotation() / 90) * 90;
            }
            state.rotateTo(angle, center.x, center.y);
            if (anim) {
                // The pivot is set to the same viewport center, so the animation turns around the
                // point used to build the target state.
                controller.setPivot(center.x, center.y);
                controller.animateStateTo(state);
            } else {
                // Without animation the copied state is written back and updateState makes the
                // view apply it.
                controller.getState().set(state);
                controller.updateState();
            }
        }

        private PointF getCenter() {
            PointF center = new PointF();
            center.x = photoView.getController().getSettings().getViewportW() * 0.5f;
            center.y = photoView.getController().getSettings().getViewportH() * 0.5f;
            return center;
        }
    }


    private final ViewPager viewPager;
    private List<PhotoItem> items;
    private boolean ready;
    private OnTapListener tapListener;
    private boolean darkBackground;

    public PhotoPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // Reports no pages until setReady(true) has been called and the list is non-null, so the
        // pager stays empty while either is missing.
        return ready && items != null ? items.size() : 0;
    }

    public void setTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public void onRecycleViewHolder(PhotoViewHolder holder) {
        super.onRecycleViewHolder(holder);

        // A page recycled before its image loaded still has gestures off; turning them back on
        // keeps the reused holder from starting disabled.
        if (holder.settingsApplied) {
            holder.photoView.getController().getSettings().enableGestures();
            holder.settingsApplied = false;
        }

        // Cancels the pending Glide load so a late result can't land in a holder that now shows
        // another position, then hides the indicator and drops the old image.
        Glide.with(viewPager.getContext()).clear(holder.photoView);
        holder.progressView.animate().cancel();
        holder.progressView.setAlpha(0f);
        holder.photoView.setImageDrawable(null);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // Gestures stay off until the bitmap is ready; the flag prevents a second disable if the
        // holder is bound again.
        if (!holder.settingsApplied) {
            holder.photoView.getController().getSettings().disableGestures();
            holder.settingsApplied = true;
        }

        String url = items.get(position).getImageUrl();

        // The indicator fades in only after 300 ms, so loads that finish sooner never show it.
        holder.progressView.animate().setStartDelay(300L).alpha(1f);

        Glide.with(viewPager.getContext()).asBitmap().thumbnail(0.1f).load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Cancelling first stops a still-pending delayed fade-in from overriding
                        // the fade-out.
                        holder.progressView.animate().cancel();
                        holder.progressView.animate().alpha(0f);
                        // Re-enables gestures once the image is shown and clears the flag so that
                        // recycling does not do it again.
                        if (holder.settingsApplied) {
                            holder.photoView.getController().getSettings().enableGestures();
                            holder.settingsApplied = false;
                        }
                        // Returning false lets Glide put the bitmap into the view itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        // On failure the indicator fades out, but gestures stay off until the
                        // holder is recycled.
                        holder.progressView.animate().alpha(0f);
                        return false;
                    }
                }).into(holder.photoView);
    }

    public void setItems(List<PhotoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setReady(boolean ready) {
        // Notifies the pager only when the value actually changes.
        if (this.ready != ready) {
            this.ready = ready;
            notifyDataSetChanged();
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent) {
        PhotoViewHolder holder = new PhotoViewHolder(parent);

        Settings settings = holder.photoView.getController().getSettings();
        // Zoom is limited to between 1x and 4x.
        settings.setMaxZoom(4f);
        settings.setMinZoom(1f);

        holder.photoView.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a confirmed single tap, not one that is part of a double tap, reaches the
                // listener; returning true marks it as handled.
                if (tapListener != null)
                    tapListener.onTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onUpOrCancel(MotionEvent e) {

            }

            @Override
            public void onDown(MotionEvent e) {

            }

            @Override
            public void onLongPress(MotionEvent e) {
            }
        });

        // The background is chosen once, when the holder is created, from darkBackground at that
        // moment; holders created earlier keep their color.
        if (darkBackground) {
            holder.container.setBackgroundColor(ContextCompat.getColor(holder.container.getContext(), android.R.color.black));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(holder.container.getContext(), android.R.color.transparent));
        }

        // Connects the gesture controller to the pager so that dragging an image can also swipe
        // between pages.
        holder.photoView.getController().enableScrollInViewPager(viewPager);

        // The progress indicator is visible only while the view sits fully in place at position 1;
        // during the enter or exit animation it is hidden.
        holder.photoView.getPositionAnimator().addPositionUpdateListener((position, isLeaving) ->
                holder.progressView.setVisibility(position == 1f ? View.VISIBLE : View.INVISIBLE));

        return holder;
    }
}
