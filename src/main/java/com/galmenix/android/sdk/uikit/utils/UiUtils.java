/*
 * Static UI helpers. They hide the soft keyboard from an activity's focused view or from any
 * attached view, size a preview view on TV and sound devices, apply a fixed set of WebView
 * settings and filter out rapid clicks. adjustLayoutParams reads SdkConfig flags and does nothing
 * once a custom preview size is enabled. isFastClick keeps the time of its last accepted click in
 * a static field shared by all callers.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.uikit.widget.gesturesview.utils.GestureDensityUtils;

public class UiUtils {
    public static void hideKeyboard(Context context) {
        // Only an Activity has a current focus to hide the keyboard from; any other context
        // returns without effect.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.getCurrentFocus() == null) {
            return;
        }
        try {
            View view = activity.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view loses its focus as well as having the keyboard hidden, and any
            // failure is only printed.
            view.clearFocus();
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void hideViewKeyboard(View rootView) {
        // A view not attached to a window has no token, so nothing is hidden for it.
        if (rootView != null && rootView.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager)rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    }

    public static void adjustLayoutParams(Context context, Configuration newConfig, View view) {
        if (SdkConfig.enableCustomPreviewSize) { //设置以后不调整了
            return;
        }

        // The default is 72 x 120 dp, but it is only applied below for TV and sound devices.
        int width = (int) GestureDensityUtils.dpToPx(context, 72);
        int height = (int) GestureDensityUtils.dpToPx(context, 120);
        if (SdkConfig.isTvDevice()) {
            int screenHeight = DensityUtils.getScreenHeight(context);
            // On TV the height is 160/540 of the screen height and the width keeps a 0.8125 ratio:
            // a 1080 px screen gives height 320 and width 260.
            height = (int) (screenHeight * 160f / 540);
            width = (int) (height * 0.8125f);
        } else if (SdkConfig.isSoundDevice()){
            // width and height are swapped while scaling
            int tmp = (int) (height * 1.5);
            // At density 3, 72 dp is 216 px and 120 dp is 360 px, so the sound device result is
            // height 324 and width 540.
            height = (int) (width * 1.5);
            width = tmp;
        }

        try {
            if (SdkConfig.isTvDevice() || SdkConfig.isSoundDevice()) {
                // The cast expects RelativeLayout params; any exception in this block, including a
                // different params type, is caught and dropped.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                if (SdkConfig.isTvDevice()) {
                    // Both device kinds get the same 10 dp top margin and 20 dp right margin, with
                    // zero left and bottom.
                    layoutParams.setMargins(0, (int) GestureDensityUtils.dpToPx(context, 10), (int) GestureDensityUtils.dpToPx(context, 20), 0);
                }
                if (SdkConfig.isSoundDevice()) {
                    layoutParams.setMargins(0, (int) GestureDensityUtils.dpToPx(context, 10), (int) GestureDensityUtils.dpToPx(context, 20), 0);
                }
                view.setLayoutParams(layoutParams);
            }

        } catch (Exception e) {

        }
    }

    public static void initWebSettings(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        // Both the app cache and the HTTP cache are off, so every page load goes to the network.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 mixed content runs in compatibility mode; file URLs may not read other
            // files or other origins on any version.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // On API 16 and below, three named JavaScript interfaces are removed from the WebView, and
        // any failure is only printed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static long lastClickTime = 0;
    /**
     * Returns true for a click within 300 ms of the last accepted one, and a rejected click does
     * not move lastClickTime, so taps every 200 ms are accepted at 0, 400 and 800 ms.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 300) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
