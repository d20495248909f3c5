/*
 * Describes one API call for ApiRequest: subclasses give the path and response type and may
 * override method, base URL, encryption, session and logging. buildUrl joins the base URL and
 * path, appends a query built from the caller's parameters, app version, session credentials and
 * common parameters, then encrypts the whole URL unless shouldEncryptUrl returns false. Each call
 * refills the same map, so URLs differ by their timestamp.
 */
package com.galmenix.android.sdk.request;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.HashMap;

import com.android.volley.Request;
import com.galmenix.android.sdk.setting.DeviceInfo;
import com.galmenix.android.sdk.core.request.secure.UrlEncryptor;

public abstract class RequestSpec<T> {

    protected HashMap<String, Object> params;
    protected HashMap<String, Object> jsonBody;

    /**
     * Raw request body; when set, ApiRequest sends it in place of jsonBody.
     */
    public byte[] body;

    public RequestSpec(HashMap<String, Object> params, HashMap<String, Object> requestBody) {
        this.jsonBody = requestBody;
        this.params = params;
    }

    /**
     * Fills the map given to the constructor, so repeated buildUrl calls add to the same map.
     * app_version falls back to "2.6.0" when empty.
     */
    private HashMap<String, Object> buildParams() {
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        params.put("app_version", TextUtils.isEmpty(getAppVersion()) ? "2.6.0" : getAppVersion());
        HashMap<String, Object> rp = this.params;
        // use session for auth
        if (isSessionRequired()) {
            // A uuid of zero or less, or an empty token, is left out of the parameters.
            long uuid = UserSession.getUuid();
            if (uuid > 0) {
                rp.put("uuid", uuid);
            }
            String userToken = UserSession.getUserToken();
            if(!TextUtils.isEmpty(userToken)) {
                rp.put("userToken", userToken);
            }
        }
        return rp;
    }

    private HashMap<String, Object> buildCommonParams() {
        return RequestParams.addCommonParams(buildParams());
    }

    private String resolveBaseUrl() {
        if (!TextUtils.isEmpty(getBaseUrl()))
            return getBaseUrl();
        else {
            return RequestParams.getDefaultBaseUrl();
        }
    }

    private String buildQueryString() {
        HashMap<String, Object> p = buildCommonParams();
        // The return value is ignored, so an override must change the map it receives.
        customizeParams(p);
        return com.galmenix.android.sdk.base.utils.QueryUtils.toQueryString(p, true);
    }

    protected String getAppVersion() {
        return DeviceInfo.getAppVersion();
    }

    protected HashMap<String, Object> customizeParams(HashMap<String, Object> params) {
        return params;
    }

    public boolean isEncrypted() {
        return true;
    }

    public String getBaseUrl() {
        return null;
    }

    String getHost(){
        try {
            // Parses the same base URL the request uses; a malformed one logs and returns null,
            // which makes ApiRequest skip the Host header.
            String baseUrl = resolveBaseUrl();
            URL url = new URL(baseUrl);
            return url.getHost();
        }catch (Exception e){
            Log.e("HH",e.getMessage());
            return null;
        }
    }

    public String buildUrl() {
        String pathUrl = resolveBaseUrl() + getPath();
        String query = buildQueryString();

        String url;
        // append request parameter
        if (pathUrl.contains("?")) {
            url = pathUrl + "&" + query;
        } else {
            url = pathUrl + "?" + query;
        }

        if(shouldEncryptUrl()){
            url = UrlEncryptor.encrypt(url);
        }

        return url;
    }

    public boolean isSessionRequired(){
        return true;
    }

    public abstract Type getResponseType();

    public boolean isLogEnabled(){
        // Logging follows the release flag unless a subclass overrides it.
        return DeviceInfo.releaseEnabled;
    }

    public int getMethod() {
        return Request.Method.POST;
    }

    public abstract String getPath();

    protected boolean shouldEncryptUrl() {
        return true;
    }
}
