/*
 * Data returned by an action on a video order. It is Serializable, so it can be stored in a Bundle
 * with putSerializable.
 */
package com.galmenix.android.sdk.module.video.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the after-call survey is about: the order, its question and the rating tags.
 */
public class CallResult implements Serializable {
    public String orderId;
    public Question question;
    public List<RateContent> rateContentList;
}
