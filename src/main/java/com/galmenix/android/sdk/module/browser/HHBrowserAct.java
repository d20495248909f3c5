/*
 * Full-screen in-app browser activity: initData wires up the toolbar, WebView and progress bar,
 * then loads the URL from the launch intent, adding uuid and userToken query parameters unless
 * HH.PARAM.IGNORE is set. A WebChromeClient drives the progress bar and title, and it sends page
 * file-upload requests to a bottom sheet. The chosen photo comes back through onActivityResult and
 * is handed to the stored filePathCallback. A WebViewClient keeps valid URLs inside the WebView,
 * treats the hhsdkpay success URL as a finished payment, and hands any other scheme to an external
 * app. Back and home navigation walk the WebView history before closing the activity.
 */
package com.galmenix.android.sdk.module.browser;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.ArrayRes;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.MenuRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.home.HomeRefreshHub;
import com.galmenix.android.sdk.module.medicRecord.RecordUploader;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.request.RequestParams;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.UiUtils;
import com.galmenix.android.sdk.uikit.widget.HintDialog;
import com.galmenix.android.sdk.uikit.widget.dialog.HHUIBottomSheet;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

/**
 * 外链界面
 */
public class HHBrowserAct extends HHActivity {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Pending upload callback saved by onShowFileChooser; each later branch (camera, gallery,
     * cancel item, missing permission, non-OK result) answers it, with null meaning nothing was
     * chosen.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Path returned by SDKRoute.onTakePhoto, read back when request code 10006 arrives to build a
     * file Uri for the page.
     */
    private String cameraPhotoPath;
    /**
     * Title from the HH.TITLE extra; when non-empty it takes priority over page titles in
     * onReceivedTitle.
     */
    private String mTitle;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be bound before loadPageUrl, because it calls webView.loadUrl directly.
        initViews();
        loadPageUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, whatever the request code, answers the pending callback with null so
        // the page sees the upload as cancelled.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == RecordUploader.REQUEST_PICK) { // picked from the gallery
                    if (data != null) {
                        List<Uri> uris = Matisse.obtainResult(data);
                        if (uris != null && !uris.isEmpty()) {
                            // A pre-sized array lets toArray fill it in place; for example, two
                            // picked images give a Uri array of length 2.
                            Uri[] results = new Uri[uris.size()];
                            if (filePathCallback != null)
                                filePathCallback.onReceiveValue(uris.toArray(results));
                        }
                    }
                } else if (requestCode == 10006) { // taken with the camera
                    // Needs both a pending callback and the path saved when the sheet's first item
                    // was chosen.
                    if (filePathCallback != null && !TextUtils.isEmpty(cameraPhotoPath)) {
                        final Uri[] takePhotoResults = new Uri[]{Uri.fromFile(new File(cameraPhotoPath))};
                        filePathCallback.onReceiveValue(takePhotoResults);
                    }
                }
            } catch (Exception e) {
                Logger.d("onActivityResult error:" + e.getLocalizedMessage());
            }
        } else {
            try {
                if (filePathCallback != null)
                    filePathCallback.onReceiveValue(null);
            } catch (Exception e) {
                Logger.d("onActivityResult else error:" + e.getLocalizedMessage());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back walks page history first; only when there is no earlier page does the activity
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.hh_menu_close, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back, while the close menu item always finishes
        // regardless of history.
        if (item.getItemId() == android.R.id.home) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else if (item.getItemId() == ViewIds.close) {
            finish();
            return true;
        }
        return false;
    }
    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading and hides only at exactly 100; for example,
                // 40 shows it at 40 percent.
                progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles replace the placeholder only when no HH.TITLE was supplied.
                if (TextUtils.isEmpty(mTitle))
                    setTitle(title);
            }


            // Returning true tells the WebView the app will answer the callback later, from the
            // sheet or from onActivityResult.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                HHBrowserAct.this.filePathCallback = filePathCallback;
                showFileChooserDialog();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // A certificate error opens a dialog where the user can proceed with or cancel the
            // load; releasing the back key also cancels the handler before dismissing.
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HHBrowserAct.this);
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton("继续", (dialog, which) -> handler.proceed());
                builder.setNegativeButton("取消", (dialog, which) -> handler.cancel());
                builder.setOnKeyListener((dialog, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("url --->" + url);
                // URLs that URLUtil accepts return false so the WebView loads them itself;
                // anything else is handled here, and returning true stops the WebView from loading
                // it.
                if (URLUtil.isValidUrl(url))
                    return false;

                try {
                    // A case-insensitive match on the payment success URL shows a hint, tells home
                    // listeners to refresh, then closes the browser.
                    if (TextUtils.equals(url.toLowerCase(), "hhsdkpay://SUCCESS".toLowerCase())) {
                        new HintDialog().show(HHBrowserAct.this,"支付成功");
                        HomeRefreshHub.notifyListener();
                        finish();
                    } else {
                        openExternalUrl(url);
                    }
                } catch (Exception e) {
                    // A URI that fails to parse, or one no app can open, ends here; true is still
                    // returned, so the WebView never tries to load that scheme.
                    Logger.d(e.toString());
                }
                return true;
            }
        });
    }

    private void openExternalUrl(String url) throws URISyntaxException {
        // Parses both intent: URIs and plain custom schemes; a plain scheme becomes a VIEW intent
        // carrying the URL as data.
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        // Adding BROWSABLE and clearing the component and selector limit the launch to activities
        // that accept browser links, never a component named inside the URI.
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        intent.setSelector(null);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_hh_browser_layout;
    }

    private void initViews() {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setupToolbar(toolbar);
        webView = findViewById(ViewIds.webView);
        progressBar = findViewById(ViewIds.hh_progress);
        // Settings are applied before the clients are attached and before any page loads.
        UiUtils.initWebSettings(webView);
        setupWebView();
    }

    private void showFileChooserDialog() {
        // The sheet needs both camera and storage permission; otherwise permission is requested
        // and the pending upload is answered with null at once, so the page must ask again after
        // permission is granted.
        if (PermissionUtils.haveCamera(this) && PermissionUtils.haveReadSdcard(this)) {
            // The array must hold at least three labels, matching sheet positions 0 to 2 handled
            // in the click listener below.
            final String[] names = getResources().getStringArray(ArrayRes.hp_sdk_select_photo);
            HHUIBottomSheet.Builder builder = new HHUIBottomSheet.Builder(HHBrowserAct.this);
            builder.addItem(names[0]);
            builder.addItem(names[1]);
            builder.addItem(names[2]);
            builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                dialog.dismiss();
                if (position == 0) {
                    // The photo result arrives later in onActivityResult, which needs this path to
                    // build the Uri.
                    cameraPhotoPath = SDKRoute.onTakePhoto(HHBrowserAct.this);
                } else if (position == 1) {
                    SDKRoute.pickers(HHBrowserAct.this);
                } else if (position == 2) {
                    if (filePathCallback != null)
                        filePathCallback.onReceiveValue(null);
                }
            });

            HHUIBottomSheet sheet = builder.build();
            sheet.prepare();
            // The sheet cannot be dismissed without a choice, so the third item is the only way to
            // cancel, and it answers the callback.
            sheet.setCancelable(false);
            sheet.setCanceledOnTouchOutside(false);
            sheet.show();
        } else {
            PermissionUtils.askMediaPermissions(this);
            try {
                if (filePathCallback != null)
                    filePathCallback.onReceiveValue(null);
            } catch (Exception e) {
                Logger.d("onActivityResult else error:" + e.getLocalizedMessage());
            }
        }
    }

    protected void loadPageUrl() {
        mTitle = getIntent().getStringExtra("HH.TITLE");
        // The placeholder shows until a page title arrives, unless HH.TITLE was given.
        setTitle(!TextUtils.isEmpty(mTitle) ? mTitle : "加载中");
        String url = getIntent().getStringExtra("URL");
        boolean needIgnore = getIntent().getBooleanExtra("HH.PARAM.IGNORE", false);
        // An empty or missing URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            if (needIgnore) { //不需要参数
                webView.loadUrl(url);
                return;
            }
            String uuid = UserHelper.getUuid(this);
            HashMap<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(uuid)) {
                params.put("uuid", uuid);
            }
            String userToken = UserHelper.getUserToken(this);
            if (!TextUtils.isEmpty(userToken)) {
                params.put("userToken", userToken);
            }
            String query = RequestParams.buildQuery(params);
            String finalUrl;
            // The URL is joined with & when it already has a query and with ? otherwise; for
            // example, a.com/p?x=1 becomes a.com/p?x=1& followed by the built query.
            if (url.contains("?")) {
                finalUrl = url + "&" + query;
            } else {
                finalUrl = url + "?" + query;
            }
            // the query carries the user token, so only the base url is logged
            Logger.d("request url:" + url);
            webView.loadUrl(finalUrl);
        }
    }
}
