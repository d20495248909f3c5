package com.galmenix.android.sdk.core.request.secure;

import android.net.Uri;

import com.galmenix.android.sdk.request.RequestConfig;
import com.galmenix.android.sdk.request.SecurityCrypto;

public class UrlEncryptor {
    /**
     * Sends the URL to the configured server (RequestConfig.getServer, if any) and hides its query
     * in one encrypted parameter: base/path?a=1&b=2 becomes server/path?key=<encrypted "a=1&b=2">.
     * The original host goes along in the Host header (ApiRequest).
     */
    public static String encrypt(String url) {
        Uri uri = Uri.parse(url);
        String server = RequestConfig.getServer();
        String target = (server != null ? server : uri.getScheme() + "://" + uri.getEncodedAuthority())
                + uri.getEncodedPath();
        String query = uri.getEncodedQuery();
        if (query == null || query.isEmpty()) return target;
        return target + "?key=" + Uri.encode(SecurityCrypto.getInstance().encrypt(query));
    }
}
