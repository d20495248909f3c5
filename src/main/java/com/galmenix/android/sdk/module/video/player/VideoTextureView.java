/*
 * A TextureView that measures itself to keep the video's aspect ratio within the space its parent
 * allows. setVideoSize and setRotation store the new value and ask for a new layout only when it
 * changes. onMeasure swaps the specs for 90° and 270° rotations and fits the video to each
 * combination of spec modes. When fixedSize is true and all sizes are known, it uses a size
 * computed once from the parent instead. getParent() is cast to View, so the view must sit inside
 * a View parent when it is measured.
 */
package com.galmenix.android.sdk.module.video.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class VideoTextureView extends TextureView {

    /**
     * When true, and once the parent and video sizes are known, onMeasure reports fixedWidth and
     * fixedHeight instead of the fitted size.
     */
    private boolean fixedSize;
    private int videoWidth;
    private int videoHeight;
    private int fixedWidth;
    private int fixedHeight;
    /**
     * The fixed size is computed only on the first measure that reaches that branch; later changes
     * to the parent's size do not recompute it.
     */
    private boolean firstMeasure = true;

    public VideoTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        // Only a real change triggers requestLayout, so repeated size events cost nothing.
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float videoRotation = getRotation();
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        // When the view is turned by 90° or 270°, its unrotated width is shown on screen as
        // height, so the width and height specs are swapped.
        if (videoRotation == 90 || videoRotation == 270) {
            height = widthMeasureSpec;
            width = heightMeasureSpec;
            // support 90/270 size rate
            int parentHeight = ((View) getParent()).getMeasuredHeight();
            int parentWidth = ((View) getParent()).getMeasuredWidth();
            // videoHeight is replaced so the video takes the parent's aspect, once the parent has
            // been measured with a nonzero width.
            if (parentWidth != 0) videoHeight = videoWidth * parentHeight / parentWidth;
        }
        // While the video size is still 0, getDefaultSize gives 0 under UNSPECIFIED and the spec
        // size under AT_MOST or EXACTLY.
        int finalWidth = getDefaultSize(videoWidth, width);
        int finalHeight = getDefaultSize(videoHeight, height);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(width);
            int widthSpecSize = MeasureSpec.getSize(width);
            int heightSpecMode = MeasureSpec.getMode(height);
            int heightSpecSize = MeasureSpec.getSize(height);
            // Example: exact 1080x1920 with video 640x480 gives 640*1920 > 1080*480, so the height
            // becomes 1080*480/640 = 810 and the result is 1080x810.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                finalWidth = widthSpecSize;
                finalHeight = heightSpecSize;
                // The ratios are compared by cross-multiplying, so no floating-point division is
                // needed.
                if (videoWidth * finalHeight < finalWidth * videoHeight) {
                    finalWidth = finalHeight * videoWidth / videoHeight;
                } else if (videoWidth * finalHeight > finalWidth * videoHeight) {
                    finalHeight = finalWidth * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // With only the width exact, the height follows from the aspect ratio. If that
                // height is over an AT_MOST limit, it is clamped and the width is worked out
                // again.
                finalWidth = widthSpecSize;
                finalHeight = finalWidth * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && finalHeight > heightSpecSize) {
                    finalHeight = heightSpecSize;
                    finalWidth = finalHeight * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                finalHeight = heightSpecSize;
                finalWidth = finalHeight * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && finalWidth > widthSpecSize) {
                    finalWidth = widthSpecSize;
                    finalHeight = finalWidth * videoHeight / videoWidth;
                }
            } else {
                // With no exact spec, the video's own size is used and then shrunk to any AT_MOST
                // limits, height first and then width, each time keeping the ratio.
                finalWidth = videoWidth;
                finalHeight = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && finalHeight > heightSpecSize) {
                    finalHeight = heightSpecSize;
                    finalWidth = finalHeight * videoWidth / videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && finalWidth > widthSpecSize) {
                    finalWidth = widthSpecSize;
                    finalHeight = finalWidth * videoHeight / videoWidth;
                }
            }
        }
        int parentW = ((View) getParent()).getMeasuredWidth();
        int parentH = ((View) getParent()).getMeasuredHeight();
        if (parentW != 0 && parentH != 0 && videoWidth != 0 && videoHeight != 0 && fixedSize) {
            // For an unrotated view the parent's two sizes are swapped, so parentW holds the
            // parent's measured height from here on.
            if (videoRotation != 90 && videoRotation != 270) {
                int tmp = parentW;
                parentW = parentH;
                parentH = tmp;
            }
            if (firstMeasure) {
                if ((float) videoWidth / videoHeight > parentH / parentW) {
                    fixedWidth = (int) ((parentW * (float) videoWidth) / videoHeight);
                } else {
                    fixedWidth = (int) ((parentH * (float) videoHeight) / videoWidth);
                }
                // fixedHeight takes the (possibly swapped) parentW; fixedWidth scales one parent
                // side by the video ratio.
                fixedHeight = parentW;
                firstMeasure = false;
            }
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            setMeasuredDimension(finalWidth, finalHeight);
        }
    }

    @Override
    public void setRotation(float videoRotation) {
        // onMeasure depends on the rotation, so a changed rotation asks for a new layout; the same
        // value does nothing.
        if (videoRotation != getRotation()) {
            super.setRotation(videoRotation);
            requestLayout();
        }
    }
}
