/*
 * Keeps the user in three places that load holds in step: SharedPreferences as Gson JSON, the
 * static user field and UserSession. saveUser writes and then reloads, getUser loads lazily, and
 * init also starts IM the first time it runs in a process.
 */
package com.galmenix.android.sdk.base.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmenix.android.sdk.request.UserSession;
import com.galmenix.android.sdk.tim.ImInitializer;
import com.galmenix.android.sdk.tim.ImSessionManager;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user in SharedPreferences and its uuid and token in UserSession, so every
 * request carries them; the user is also logged into IM.
 */
public class UserHelper {
    private static HHUser user;
    /**
     * Process-wide, so ImInitializer.init runs at most once however often init is called.
     */
    private static boolean imStarted;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("hh_sdk_user", Context.MODE_PRIVATE);
    }

    /**
     * Loads the stored user, restores its session and starts IM once per process.
     */
    public static void init(Context context) {
        load(context);
        if (!imStarted) {
            imStarted = true;
            ImInitializer.init(context.getApplicationContext());
        }
    }

    private static void load(Context context) {
        String json = prefs(context).getString("user", null);
        user = json == null ? null : new Gson().fromJson(json, HHUser.class);
        // Cleared before refilling, so when nothing is stored no earlier uuid or token stays in
        // the session.
        UserSession.clear();
        if (user != null) {
            UserSession.setUuid(user.uuid);
            UserSession.setUserToken(user.userToken);
        }
    }

    /**
     * Stores a freshly logged-in or reloaded user and makes its session the current one.
     */
    public static void saveUser(Context context, HHUser value) {
        // apply updates the in-memory preferences at once and writes to disk later, so the load
        // right after already reads the new JSON.
        prefs(context).edit().putString("user", new Gson().toJson(value)).apply();
        load(context);
        // IM setup runs after load, once the new user's session is in place.
        ImSessionManager.getInstance().init(context.getApplicationContext());
    }

    public static HHUser getUser(Context context) {
        // With nobody stored, user stays null, so every call rereads the preferences and clears
        // UserSession again.
        if (user == null) load(context);
        return user;
    }

    public static HHUser getCurrentUser(Context context) {
        return getUser(context);
    }

    public static boolean isLoggedIn(Context context) {
        HHUser u = getUser(context);
        // A stored user without a token counts as logged out.
        return u != null && !TextUtils.isEmpty(u.userToken);
    }

    /**
     * The uuid as text, or null when nobody is logged in.
     */
    public static String getUuid(Context context) {
        HHUser u = getUser(context);
        // For example, uuid 42 gives "42".
        return u == null ? null : String.valueOf(u.uuid);
    }

    public static String getUserId(Context context) {
        return getUuid(context);
    }

    public static String getUserToken(Context context) {
        HHUser u = getUser(context);
        return u == null ? null : u.userToken;
    }
}
