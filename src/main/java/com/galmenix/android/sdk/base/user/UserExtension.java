/*
 * A Serializable base holding only a name, for the server's extra user records.
 */
package com.galmenix.android.sdk.base.user;

import java.io.Serializable;

/**
 * Base of the user records the server sends besides the account itself.
 */
public class UserExtension implements Serializable {
    public String name;
}
