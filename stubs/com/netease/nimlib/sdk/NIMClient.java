// Stand-in for NetEase NIM's NIMClient with its login service, kept in this process: an empty
// account or token fails with 302 (wrong account or token); an account's first login fixes its
// token and a later login with another token fails with 302; success makes it the current account.
package com.netease.nimlib.sdk;

import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    public static final int CODE_WRONG_TOKEN = 302;

    private static final Map<String, String> tokens = new HashMap<>();
    private static String currentAccount;

    /**
     * Nothing runs until setCallback, then the callback fires at once on the caller's thread; the
     * NIM SDK sends the login on login() and reports later.
     */
    private static final AuthService AUTH = info -> callback -> {
        String account = info.getAccount();
        String token = info.getToken();
        synchronized (tokens) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)
                    || !token.equals(tokens.getOrDefault(account, token))) {
                callback.onFailed(CODE_WRONG_TOKEN);
                return;
            }
            tokens.put(account, token);
            currentAccount = account;
        }
        callback.onSuccess(info);
    };

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH;
        }
        throw new IllegalArgumentException("No service " + clazz.getName());
    }

    /** The account of the last successful login, or null. */
    public static String getCurrentAccount() {
        return currentAccount;
    }
}
