/*
 * Shows the upload state of a medical record's photos as a small card: the cover of the last
 * photo, the photo count, a progress bar and an error tip. setRecordInfo attaches a record and
 * registers a listener. The listener rebuilds the card through refreshView each time the record
 * changes. releaseRecord hands cleanup back to the record.
 */
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import com.bumptech.glide.Glide;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;

public class UploadView extends FrameLayout {
    private ImageView coverView;
    private View errorTipsLayout;
    private TextView countView;
    private ProgressBar progressBar;
    private MRecordInfo recordInfo;

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), LayoutRes.hh_av_upload_photo_layout, this);
        coverView = findViewById(ViewIds.cover);
        errorTipsLayout = findViewById(ViewIds.error_tips_layout);
        countView = findViewById(ViewIds.count);
        progressBar = findViewById(ViewIds.progress);
    }

    private void refreshView() {
        try {
            if (recordInfo == null) return;
            // With no photos the whole card is hidden and nothing else is updated.
            if (recordInfo.getPhotos().isEmpty()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            HHCaseImageModel last = recordInfo.getLastPhoto();
            countView.setText(String.valueOf(recordInfo.getPhotos().size()));
            int progress = recordInfo.getUploadProgress();
            progressBar.setProgress(progress);
            // An error shows the tip in place of the bar; without an error the bar shows.
            if (recordInfo.isError()) {
                errorTipsLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
            } else {
                errorTipsLayout.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
            }
            // A finished upload hides the bar in either case: progress 100 with no error still
            // ends with the bar GONE.
            if (progress == 100) {
                progressBar.setVisibility(GONE);
            }
            if (last != null) {
                Glide.with(getContext()).asBitmap().load(last.getSmallUrl()).into(coverView);
            }
        } catch (Exception e) {
            Logger.d(e.getMessage(), new Object[0]);
        }
    }

    public void releaseRecord() {
        if (recordInfo != null) {
            recordInfo.release();
        }
    }

    public void setRecordInfo(MRecordInfo recordInfo) {
        // A null record is ignored and the previous one stays attached; each non-null call
        // registers a further listener on the record it is given.
        if (recordInfo == null) return;
        this.recordInfo = recordInfo;
        this.recordInfo.addListener(() -> refreshView());
        refreshView();
    }
}
