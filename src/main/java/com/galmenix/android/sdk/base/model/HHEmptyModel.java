package com.galmenix.android.sdk.base.model;

/**
 * Payload of replies that carry no data.
 */
public class HHEmptyModel {
}
