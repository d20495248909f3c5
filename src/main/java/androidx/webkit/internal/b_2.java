package androidx.webkit.internal;

import android.annotation.SuppressLint;
import android.webkit.SafeBrowsingResponse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

/**
 * Boundary interface implementation that allows to formulate a safe browsing response,
 * backed either by the framework object or by the WebView boundary interface.
 */
public class b_2 extends androidx.webkit.SafeBrowsingResponseCompat {
    /**
     * Exactly one of these two fields is set by a constructor. The other is derived from it on
     * first use and then cached.
     */
    private SafeBrowsingResponseBoundaryInterface b;
    private SafeBrowsingResponse a;

    public b_2(SafeBrowsingResponse frameworkObject) {
        a = frameworkObject;
    }

    public b_2(InvocationHandler invocationHandler) {
        b = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                SafeBrowsingResponseBoundaryInterface.class, invocationHandler);
    }

    /**
     * Used only on the WebView path. For an object that began as a framework one, the boundary
     * proxy is built here once.
     */
    private SafeBrowsingResponseBoundaryInterface a() {
        if (b == null) {
            b = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                    SafeBrowsingResponseBoundaryInterface.class,
                    WebViewGlueCommunicator.getCompatConverter().convertSafeBrowsingResponse(a));
        }
        return b;
    }

    private SafeBrowsingResponse b() {
        if (a == null) {
            a = WebViewGlueCommunicator.getCompatConverter().convertSafeBrowsingResponse(
                    Proxy.getInvocationHandler(b));
        }
        return a;
    }

    @SuppressLint("NewApi") // Calling this API implies this API is supported.
    @Override
    public void showInterstitial(boolean allowReport) {
        WebViewFeatureInternal feature =
                WebViewFeatureInternal.valueOf(
                        "SAFE_BROWSING_RESPONSE_SHOW_INTERSTITIAL");
        // The framework implementation wins whenever both the framework and WebView support the
        // feature.
        if (feature.isSupportedByFramework()) {
            b().showInterstitial(allowReport);
        } else if (feature.isSupportedByWebView()) {
            a().showInterstitial(allowReport);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    // proceed and backToSafety: the other two actions the real SafeBrowsingResponseCompat declares.
    @SuppressLint("NewApi")
    @Override
    public void proceed(boolean report) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.valueOf("SAFE_BROWSING_RESPONSE_PROCEED");
        if (feature.isSupportedByFramework()) {
            b().proceed(report);
        } else if (feature.isSupportedByWebView()) {
            a().proceed(report);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void backToSafety(boolean report) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.valueOf("SAFE_BROWSING_RESPONSE_BACK_TO_SAFETY");
        if (feature.isSupportedByFramework()) {
            b().backToSafety(report);
        } else if (feature.isSupportedByWebView()) {
            a().backToSafety(report);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }
}
