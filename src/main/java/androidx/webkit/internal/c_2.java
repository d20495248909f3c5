package androidx.webkit.internal;

import android.annotation.SuppressLint;
import android.webkit.WebResourceError;

import androidx.webkit.WebResourceErrorCompat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface;

/**
 * Boundary interface implementation that allows apps to read error information
 * from a WebResourceError.
 */
public class c_2 extends WebResourceErrorCompat {
    /**
     * Each constructor fills one field. c() and d() fill the other on first demand, so each
     * conversion happens at most once per instance.
     */
    private WebResourceErrorBoundaryInterface b;
    private WebResourceError a;

    public c_2(WebResourceError frameworkObject) {
        a = frameworkObject;
    }

    public c_2(InvocationHandler invocationHandler) {
        b = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebResourceErrorBoundaryInterface.class, invocationHandler);
    }

    private WebResourceErrorBoundaryInterface c() {
        if (b == null) {
            b = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                    WebResourceErrorBoundaryInterface.class,
                    WebViewGlueCommunicator.getCompatConverter().convertWebResourceError(a));
        }
        return b;
    }

    /**
     * Proxy.getInvocationHandler accepts only proxy instances, so this path relies on b having
     * come from the boundary constructor.
     */
    private WebResourceError d() {
        if (a == null) {
            a = WebViewGlueCommunicator.getCompatConverter().convertWebResourceError(
                    Proxy.getInvocationHandler(b));
        }
        return a;
    }

    @Override
    @SuppressLint("NewApi") // Calling this API implies this API is supported.
    public CharSequence getDescription() {
        WebViewFeatureInternal feature =
                WebViewFeatureInternal.valueOf(
                        "WEB_RESOURCE_ERROR_GET_DESCRIPTION");
        // The framework is tried first, then WebView. If neither supports the feature, the call
        // throws instead of returning a default.
        if (feature.isSupportedByFramework()) {
            return d().getDescription();
        } else if (feature.isSupportedByWebView()) {
            return c().getDescription();
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @Override
    @SuppressLint("NewApi") // Calling this API implies this API is supported.
    public int getErrorCode() {
        WebViewFeatureInternal feature = WebViewFeatureInternal.valueOf(
                "WEB_RESOURCE_ERROR_GET_CODE");
        if (feature.isSupportedByFramework()) {
            return d().getErrorCode();
        } else if (feature.isSupportedByWebView()) {
            return c().getErrorCode();
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }
}
