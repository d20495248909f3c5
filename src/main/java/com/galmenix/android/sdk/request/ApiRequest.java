/*
 * Volley request that sends a call described by a RequestSpec and turns the server's JSON envelope
 * into typed data or an error. The constructor takes the method and URL from the spec and sets a
 * 15-second timeout with no retries. Volley then calls getHeaders and getBody, which read the
 * spec, and later parseNetworkResponse, which decrypts when the spec is encrypted, parses into the
 * spec's response type and checks the status. Parsing ends by dropping the spec, so headers and
 * body must already have been read, which Volley does before sending.
 */
package com.galmenix.android.sdk.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galmenix.android.sdk.base.model.HHModel;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galmenix.android.sdk.setting.DeviceInfo;

import common.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ApiRequest<T> extends Request<T> {
    private RequestSpec spec;
    @Override
    protected void deliverResponse(T response) {
        // A delivery clears both listeners and the spec, so any later delivery of either kind
        // finds its listener null and does nothing.
        if (successListener != null) {
            successListener.onResponse(response);
            clearListeners();
        }
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        if(DeviceInfo.logEnabled && error != null) {
            Log.e("HH", "" + error.getMessage());
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
            clearListeners();
        }
    }

    /**
     * Releases the caller's listeners and the spec so the finished request keeps no reference to
     * them.
     */
    private void clearListeners(){
        errorListener = null;
        successListener = null;
        spec = null;
    }

    private final Gson gson = new Gson();
    private Response.Listener<T> successListener;
    private Response.ErrorListener errorListener;

    public ApiRequest(RequestSpec apiSpec, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The body is passed as null because getBody supplies it from the spec. buildUrl rebuilds
        // the query on every call, so the logged url can carry a different random value.
        super(apiSpec.getMethod(), apiSpec.buildUrl(), null);
        this.successListener = listener;
        this.errorListener = errorListener;
        this.spec = apiSpec;
        if(apiSpec.isLogEnabled())
        {
            Logger.log("request url------->" + apiSpec.buildUrl());
        }
        // DefaultRetryPolicy(15000, 0, 1.0f) gives each attempt 15 seconds, and zero retries means
        // the first failure is reported at once, so the backoff multiplier never applies.
        int socketTimeOut = 15000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 0, 1.0f);
        setRetryPolicy(policy);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset named in the Content-Type header, which Volley's
            // parser defaults when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if(spec.isEncrypted())
            {
                //数据解密
                jsonString = SecurityCrypto.getInstance().decrypt(jsonString);
            }
            if(spec.isLogEnabled() && DeviceInfo.logEnabled) {
                Logger.log(jsonString);
            }
            // An empty body makes fromJson return null, so reading obj.status throws and the
            // generic catch reports a VolleyError.
            HHModel obj = gson.fromJson(jsonString, spec.getResponseType());
            // Only status 200 succeeds, and its data field is cast to T, so the response type must
            // describe that envelope.
            if (obj.status == 200) {
                return Response.success((T) obj.data, HttpHeaderParser.parseCacheHeaders(response));
            }
            obj.error();
            if(spec.isLogEnabled())
                Logger.log(obj.error_msg);

            // A 401 is also passed to the ErrorLogger callback and reported with an empty message,
            // while other statuses carry error_msg; both keep the status as the error code.
            if(StatusChecker.isUnauthorized(obj.status)) {
                ErrorLogger.log(obj.status, obj.error_msg);
                return Response.error(new VolleyError("", obj.status));
            }

            return Response.error(new VolleyError(obj.error_msg, obj.status));
        } catch (UnsupportedEncodingException e) {
            Logger.log(e.toString());
            return Response.error(new VolleyError(e));
        } catch (JsonSyntaxException je) {
            Logger.log(je.toString());
            return Response.error(new ParseError(je));
        } catch (Exception ex) {
            Logger.log(ex.toString());
            return Response.error(new VolleyError(ex));
        }finally {
            // Runs after the return value is built, so the spec is cleared on every outcome,
            // including failures.
            spec = null;
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // A raw byte body wins over jsonBody, and with neither, or when serialising fails,
            // null is returned and no body is sent.
            if(spec.body != null)
                return spec.body;

            if (spec.jsonBody != null) {
                String body = new Gson().toJson(spec.jsonBody);
                if(DeviceInfo.logEnabled && DeviceInfo.releaseEnabled)
                {
                    Logger.log(body);
                }
                return body.getBytes("utf-8");
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        // The Host header is added only when the spec encrypts its URL and its base URL yields a
        // host name.
        Map<String,String> params = RequestParams.buildHeaders(spec.isEncrypted());
        String host = spec.getHost();
        if(!TextUtils.isEmpty(host) && spec.shouldEncryptUrl())
            params.put("Host",host);
        return params;
    }
}
