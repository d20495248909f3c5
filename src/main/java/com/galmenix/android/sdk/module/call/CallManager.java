/*
 * Runs one call attempt to a remote service and reports its result through CallNotifier. Each
 * public entry point records a single target (a call type, an over-hearer, a patient uuid or a
 * token) and clears the others, then loadUserInfo fetches user info and startCall sends the
 * matching request. The shared callback reads the reply to pick one outcome: dispatch the call,
 * open a video page, show a busy message, cancel the order, or report a queued order. CallingState
 * is stopped on every reply, and the targets are reset afterwards except in the branches that
 * return early. loadMembers separately fetches members and shows a dialog whose choices start new
 * calls.
 */
package com.galmenix.android.sdk.module.call;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.account.InitUserDC;
import com.galmenix.android.sdk.module.call.data.CallDC;
import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.module.call.widget.CallCallback;
import com.galmenix.android.sdk.module.call.widget.CallDialog;
import com.galmenix.android.sdk.module.call.widget.CallDialogUtils;
import com.galmenix.android.sdk.module.member.data.HHMembersDC;
import com.galmenix.android.sdk.module.video.data.VideoRequests;
import com.galmenix.android.sdk.module.video.player.HHVideoAct;
import com.galmenix.android.sdk.report.ErrorReporter;
import com.galmenix.android.sdk.uikit.widget.HintDialog;
import com.orhanobut.logger.Logger;

public class CallManager {
    private CallDC callData;
    private HHMembersDC membersData;
    private HintDialog waitDialog;
    private Context context;
    private int callType;
    /**
     * A non-null over-hearer makes startCall request a call on behalf of that user and makes the
     * callback dispatch onOverHearCall.
     */
    private HHOverHearer overHearer;
    /**
     * Zero means no patient is targeted; any non-zero value takes priority in startCall.
     */
    private long patientUuid;
    private String callToken;

    private CallManager(Context context) {
        waitDialog = new HintDialog();
        callType = CallType.all.getCode();
        this.context = context;
    }

    public static CallManager newInstance(Context context) {
        return new CallManager(context);
    }

    /**
     * Clears every target but keeps callType, so the next entry point starts from a known state.
     */
    private void resetState() {
        callToken = null;
        clearOverHearer();
        patientUuid = 0;
    }

    /**
     * Sends a "call_cancel" action with empty result and error handlers; any exception while
     * building or sending is only logged, so the caller carries on. The order id may be null when
     * the reply had no order.
     */
    private void cancelOrder(String orderid) {
        try {
            VideoRequests.VideoRequestBuilder builder = new VideoRequests.VideoRequestBuilder(context);
            builder.setOrderId(orderid);
            builder.setAction("call_cancel");
            VideoRequests.send(builder.build(), result -> {
            }, error -> {
            });
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    private void clearOverHearer() {
        overHearer = null;
    }

    /**
     * The branches are tested in a fixed order: call data first, then the limit flag, then the
     * over-hearer, then appoint-busy, and otherwise a queued order.
     */
    private NetListener callback = new NetListener() {
        @Override
        public void onAction(boolean success, String errorMessage) {
            // Runs before any branch so that the loading dialog and the calling flag are cleared
            // for every reply, including the early returns.
            waitDialog.dismiss(context);
            CallingState.getInstance().stopCalling();
            if (success) {
                if (getCallData().haveData()) {
                    Call call = getCallData().mData;
                    // A patient requested through callPatient overrides the reply: after
                    // callPatient(42), realPatientUuid becomes 42 whatever the server sent.
                    if (patientUuid > 0) {
                        call.realPatientUuid = patientUuid;
                    }
                    if (call.realPatientUuid > 0) {
                        patientUuid = call.realPatientUuid;
                    }
                    if (hasOverHearer()) {
                        CallNotifier.dispatchOverHearCall(call, overHearer);
                    } else {
                        CallNotifier.dispatchCall(call);
                    }
                } else if (getCallData().isLimit()) {
                    // Opens the push-flow URL in the video page; the return skips resetState, so
                    // the targets stay set.
                    String url = getCallData().mData.pushFlowUrl;
                    HHVideoAct.start(context, url, false);
                    // the call state is kept as it is here
                    return;
                } else if (hasOverHearer()) {
                    // With an over-hearer and no call data, the order created for that user is
                    // cancelled; the over-hearer is cleared here because the return skips
                    // resetState.
                    showBusyMessage();
                    clearOverHearer();
                    String orderid = getCreatedOrderId();
                    cancelOrder(orderid);
                    return;
                } else if (getCallData().isAppointBusy()) {
                    showBusyMessage();
                    return;
                } else {
                    // No call data and no busy flag means the request became an order, which the
                    // listener gets with the current patient uuid.
                    String orderid = getCreatedOrderId();
                    CallNotifier.dispatchOrder(orderid, patientUuid);
                    ErrorReporter.reportCallQueued();
                }
            } else {
                // A toast is shown only when the config flag is on and the message is non-empty,
                // but the net code is reported in every failure case.
                if (SdkConfig.enableCallErrorToast && !TextUtils.isEmpty(errorMessage)) {
                    waitDialog.showMessage(context, errorMessage);
                }
                ErrorReporter.reportError(getCallData().getNetCode());
            }
            resetState();
        }
    };

    /**
     * Runs as the result of loadMembers; the callbacks below route each dialog action into a new
     * call or a member screen.
     */
    private void showMemberDialog(boolean success, String errorMessage) {
        try {
            waitDialog.dismiss(context);
            if (success) {
                CallDialog.show(context, membersData.mData, new CallCallback() {

                    @Override
                    public void onEditUser(HHUserPro hhUserPro) {
                        HHOverHearer hearer = new HHOverHearer();
                        hearer.name = hhUserPro.name;
                        hearer.uuid = hhUserPro.uuid;
                        hearer.photourl = hhUserPro.photourl;
                        // Starts on a fresh CallManager, so this instance's targets stay
                        // untouched; the result still reaches the listener because CallNotifier
                        // holds it statically.
                        CallManager.newInstance(context).setCallTypeWithHearer(CallType.all.getCode(), hearer);
                    }

                    @Override
                    public void onEditUuid(long uuid) {
                        setCallType(CallType.all.getCode());
                    }

                    @Override
                    public void onSelectUser(HHUserPro hhUserPro) {
                        CallDialogUtils.showEditMemberDialog(context, hhUserPro);
                    }

                    @Override
                    public void onSelectUuid(long uuid) {
                        // Reuses this instance, so the chosen uuid replaces any target set before.
                        callPatient(uuid);
                    }

                    @Override
                    public void onCancel() {
                        SDKRoute.addMember(context);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            } else {
                waitDialog.showMessage(context, errorMessage);
            }
        } catch (Exception e) {
            Logger.d("call member dialog error:" + e.getMessage());
        } finally {
            // Runs whether the dialog opened, an error was shown, or showing the dialog threw.
            CallingState.getInstance().stopCalling();
        }
    }

    private HHMembersDC getMembersData() {
        if (membersData == null) {
            membersData = new HHMembersDC(context);
        }
        return membersData;
    }

    /**
     * On success the loading dialog stays up until the call callback dismisses it; on failure it
     * is dismissed here and the calling flag is cleared.
     */
    private void loadUserInfo() {
        waitDialog.showLoading(context);
        new InitUserDC(context).getUserInfo(new NetListener() {
            @Override
            public void onAction(boolean success, String errorMessage) {
                if (success) {
                    startCall();
                } else {
                    waitDialog.dismiss(context);
                    if (SdkConfig.enableCallErrorToast) {
                        waitDialog.showMessage(context, errorMessage);
                    }
                    CallingState.getInstance().stopCalling();
                    ErrorReporter.reportError(errorMessage);
                }
            }
        });
    }

    private void showBusyMessage() {
        waitDialog.showMessage(context, "医生繁忙，请稍后重新呼叫");
    }

    /**
     * The order created with the call, or null when the reply carries none.
     */
    private String getCreatedOrderId() {
        return getCallData().mData != null && getCallData().mData.order != null ?
                getCallData().mData.order.orderid : null;
    }

    private CallDC getCallData() {
        if (callData == null) {
            callData = new CallDC(context);
        }
        return callData;
    }

    private boolean hasOverHearer() {
        return overHearer != null;
    }

    // the request is picked by patient, token, over-hearer, then call type alone
    private void startCall() {
        // The entry points leave only one target set, so in practice this order only matters if
        // fields are changed some other way.
        if (patientUuid != 0) {
            getCallData().call(CallDC.create(patientUuid), this.callback);
        } else if (!TextUtils.isEmpty(callToken)) {
            getCallData().call(CallDC.create(callToken), this.callback);
        } else if (overHearer != null) {
            // A user token selects the multi-call request; otherwise the request uses the
            // over-hearer's uuid with the flag set to true.
            if (!TextUtils.isEmpty(overHearer.userToken)) {
                getCallData().call(CallDC.createMulti(callType,
                        this.overHearer.userToken), callback);
            } else {
                getCallData().call(CallDC.create(callType, true,
                        this.overHearer.uuid), this.callback);
            }
        } else {
            // With no target, only the call type is sent, with the flag false and uuid 0.
            getCallData().call(CallDC.create(callType, false, 0), this.callback);
        }
    }


    /**
     * The listener is stored statically in CallNotifier, so it is shared by every CallManager and
     * replaced by the latest call to this method.
     */
    public CallManager setCallListener(CallEventListener l) {
        CallNotifier.setCallListener(l);
        return this;
    }

    public void loadMembers() {
        waitDialog.showLoading(context);
        getMembersData().getMembers(new NetListener() {
            @Override
            public void onAction(boolean success, String errorMessage) {
                showMemberDialog(success, errorMessage);
            }
        });
    }

    public void setCallType(int callType) {
        this.callType = callType;
        // Also drops any over-hearer, so a plain call-type request is made.
        clearOverHearer();
        callToken = null;
        patientUuid = 0;
        loadUserInfo();
    }

    public void setCallTypeWithHearer(int callType, HHOverHearer hearer) {
        this.callType = callType;
        overHearer = hearer;
        callToken = null;
        patientUuid = 0;
        loadUserInfo();
    }

    public void callPatient(long patientUuid) {
        // Keeps the current callType; only the other targets are cleared.
        this.patientUuid = patientUuid;
        clearOverHearer();
        callToken = null;
        loadUserInfo();
    }

    public void callWithToken(String token) {
        this.callToken = token;
        clearOverHearer();
        patientUuid = 0;
        loadUserInfo();
    }

    public interface CallEventListener {
        void onCall(Call callData);

        void onOverHearCall(Call callData, HHOverHearer overHearer);

        void onOrderCreated(String orderId, long patientUuid);
    }
}
