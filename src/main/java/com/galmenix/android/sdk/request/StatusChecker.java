/*
 * Only status 401 counts as unauthorized; ApiRequest uses this to route such failures to
 * ErrorLogger.
 */
package com.galmenix.android.sdk.request;

class StatusChecker {
    static boolean isUnauthorized(int code){
        return 401 == code;
    }
}
