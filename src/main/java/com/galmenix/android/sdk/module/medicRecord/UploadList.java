/*
 * Serializable wrapper around a list of case image models, passed between screens, that converts
 * each model into adapter row state.
 */
package com.galmenix.android.sdk.module.medicRecord;

import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.module.uploader.FileUploader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadList implements Serializable {
    private ArrayList<HHCaseImageModel> mDatas;

    public UploadList(List<HHCaseImageModel> list) {
        // The given list must be an ArrayList, otherwise this cast throws ClassCastException.
        mDatas = (ArrayList<HHCaseImageModel>) list;
    }

    public ArrayList<HHCaseImageModel> getList() {
        return mDatas;
    }

    /**
     * Each call builds new row objects: error is set when the image URL appears in the uploader's
     * current failed list, upload comes from haveUpload, and progress starts at 0.
     */
    public ArrayList<UploadAdapter.UploadItemInfo> checkData() {
        ArrayList<UploadAdapter.UploadItemInfo> list = new ArrayList<>();
        List<String> failedList = FileUploader.getInstance().getFailedFiles();
        for (HHCaseImageModel data : mDatas) {
            UploadAdapter.UploadItemInfo info = new UploadAdapter.UploadItemInfo();
            if (failedList.contains(data.imageurl)) {
                info.error.set(true);
            }
            info.smallImage = data.getSmallUrl();
            info.imageUrl = data.imageurl;
            info.upload.set(data.haveUpload());
            list.add(info);
        }
        return list;
    }
}
