package com.galmenix.android.sdk.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.browser.HHBrowserAct;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.call.CallNotifier;
import com.galmenix.android.sdk.module.home.HomeAct;
import com.galmenix.android.sdk.module.medicRecord.GlideImageEngine;
import com.galmenix.android.sdk.module.medicRecord.RecordUploader;
import com.galmenix.android.sdk.module.member.MemberInfoAct;
import com.galmenix.android.sdk.module.setting.ActivateDialog;
import com.galmenix.android.sdk.module.setting.SettingAct;
import com.zhihu.matisse.Matisse;

import java.io.File;

/**
 * Opens the SDK's screens. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK.
 */
public final class SDKRoute {
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Registers the host's call listener, the only way call results reach it, then opens home.
     */
    public static void home(Context context, CallManager.CallEventListener listener) {
        CallNotifier.setCallListener(listener);
        start(context, new Intent(context, HomeAct.class));
    }

    /**
     * Back to the home (message) screen, closing the screens opened above it.
     */
    public static void backMessage(Context context) {
        Intent intent = new Intent(context, HomeAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void setting(Context context) {
        start(context, new Intent(context, SettingAct.class));
    }

    public static void addMember(Context context) {
        start(context, new Intent(context, MemberInfoAct.class));
    }

    public static void editMember(Context context, HHUserPro user) {
        Intent intent = new Intent(context, MemberInfoAct.class);
        intent.putExtra("HH.USER", user);
        start(context, intent);
    }

    public static void activate(Context context) {
        ActivateDialog.show(context);
    }

    public static void browser(Context context, String url) {
        browser(context, null, url, false);
    }

    public static void browser(Context context, String title, String url) {
        browser(context, title, url, false);
    }

    /**
     * ignoreParams: load the url as given, without the user's uuid and token appended.
     */
    public static void browser(Context context, String title, String url, boolean ignoreParams) {
        Intent intent = new Intent(context, HHBrowserAct.class);
        intent.putExtra("URL", url);
        intent.putExtra("HH.TITLE", title);
        intent.putExtra("HH.PARAM.IGNORE", ignoreParams);
        start(context, intent);
    }

    /**
     * Starts the camera for request 10006, writing to a new file whose path is returned (null
     * when the camera cannot be started).
     */
    public static String onTakePhoto(Activity activity) {
        try {
            File dir = new File(activity.getCacheDir(), "hh_photos");
            dir.mkdirs();
            File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, "com.galmenix.android.sdk.hh.fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, 10006);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.d("onTakePhoto error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Lets the user pick images for request 10005.
     */
    public static void pickers(Activity activity) {
        try {
            Matisse.forResult(activity, new GlideImageEngine(), RecordUploader.REQUEST_PICK);
        } catch (Exception e) {
            Logger.d("pickers error:" + e.getMessage());
        }
    }
}
