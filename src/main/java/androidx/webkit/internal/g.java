package androidx.webkit.internal;

import android.webkit.SafeBrowsingResponse;
import android.webkit.WebResourceError;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Converts between framework webkit objects and their boundary interface counterparts.
 */
public class g {
    /**
     * Every conversion is delegated to this boundary object; this class only fixes the static
     * types.
     */
    private final WebkitToCompatConverterBoundaryInterface a;

    public g(
            WebkitToCompatConverterBoundaryInterface converterBoundary) {
        a = converterBoundary;
    }

    // Present in framework, convert to boundary object
    InvocationHandler a(WebResourceError frameworkObj) {
        return a.convertWebResourceError(frameworkObj);
    }

    // Present in boundary, convert to framework object
    WebResourceError b(InvocationHandler handler) {
        return (WebResourceError) a.convertWebResourceError(handler);
    }

    // Present in framework, convert to boundary object
    InvocationHandler a(SafeBrowsingResponse frameworkObj) {
        return a.convertSafeBrowsingResponse(frameworkObj);
    }

    // Present in boundary, convert to framework object
    SafeBrowsingResponse a(InvocationHandler handler) {
        // Named a rather than b because b(InvocationHandler) is already taken, and two methods
        // with the same parameter type can differ only by name.
        return (SafeBrowsingResponse) a.convertSafeBrowsingResponse(handler);
    }
}
