package com.galmenix.android.sdk.module.call.data.entity;

import java.io.Serializable;

/**
 * Reply to a call request. A doctor is present only when the call can start at once; otherwise
 * the flags say why (limited service with a stream to play, or all doctors busy) or the order is
 * only queued.
 */
public class Call implements Serializable {
    public long realPatientUuid;
    public Order order;
    public AlvoLinInfo doctor;
    public String pushFlowUrl;
    public boolean limit;
    public boolean appointBusy;

    public static class Order implements Serializable {
        public String orderid;
    }
}
