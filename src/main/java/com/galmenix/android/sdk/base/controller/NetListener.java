/*
 * The callback through which HHDataController.request reports each request's outcome.
 */
package com.galmenix.android.sdk.base.controller;

/**
 * Result of a data controller's request; errorMessage is null on success.
 */
public interface NetListener {
    void onAction(boolean success, String errorMessage);
}
