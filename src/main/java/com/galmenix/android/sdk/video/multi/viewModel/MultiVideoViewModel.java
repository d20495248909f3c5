/*
 * Extends VideoSession for a multi-party call, tracking who is in the room and an optional hearer
 * beside the doctor. Room events come from the presenter through RoomCallbackAdapter into
 * onMemberJoined and onMemberLeft, which update RoomMembers and, through the OverHearerProvider,
 * the hearer's view. onInit builds the presenter's JoinState from the hearer and doctor uuids, and
 * showWaitingAccept later marks it joined. Members, hearer and the hearer-left flag are written in
 * onSave and read in onRestore, so a recreated activity can resume from cache.
 */
package com.galmenix.android.sdk.video.multi.viewModel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import common.log.Logger;

import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.module.call.data.entity.AlvoLinInfo;
import com.galmenix.android.sdk.module.call.data.entity.HHLoginModel;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.module.video.data.Log;
import com.galmenix.android.sdk.module.video.session.VideoSession;
import com.galmenix.android.sdk.module.video.session.calling.CallActionWidget;
import com.galmenix.android.sdk.module.video.session.calling.CallWidget;
import com.galmenix.android.sdk.module.video.session.chat.VideoUi;
import com.galmenix.android.sdk.video.multi.entity.RoomInfo;
import com.galmenix.android.sdk.video.multi.widget.OverHearerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiVideoViewModel extends VideoSession implements RoomView {
    private HHOverHearer overHearer;
    private long overHearerUuid;
    private OverHearerProvider hearerProvider;
    private RoomMembers roomMembers;// 会话成员Id信息
    /**
     * Set when the hearer leaves and kept across recreation, so the leave title can be shown
     * again.
     */
    private boolean hearerLeft;// 旁听人员状态信息
    private MultiVideoPresenter presenter;

    public MultiVideoViewModel(Context context, MultiVideoPresenter presenter) {
        super(context);
        // The adapter routes the presenter's room events back into this view model.
        presenter.setRoomCallback(new RoomCallbackAdapter(this));
        roomMembers = new RoomMembers();
        hearerLeft = false;
        this.presenter = presenter;
        presenter.setView(this);
        setPresenter(presenter);
    }

    private void resumeJoin() {
        if (null != presenter) {
            presenter.onRetryJoin();
        }
    }

    @Override
    public void detach() {
        super.detach();
        // With the provider cleared, room events no longer touch the activity's views, since each
        // use checks it for null.
        hearerProvider = null;
    }

    private void checkRecovery() {
        if (!started) {
        }
    }

    /**
     * The doctor counts as in the room when their login uuid, as a string, is in the room
     * members.
     */
    private boolean isDoctorInRoom() {
        AlvoLinInfo info = getDoctorInfo();
        if (info != null) {
            HHLoginModel loginModel = info.login;
            return loginModel != null && roomMembers.find(String.valueOf(loginModel.uuid));
        }
        return false;
    }

    /**
     * Returns an empty string when there is no hearer or its name is empty, so the leave title
     * always has a value to format.
     */
    private String getHearerName() {
        if (overHearer != null) {
            String name = overHearer.name;
            if (TextUtils.isEmpty(name)) name = "";
            return name;
        }
        return "";
    }

    private boolean isHearerInRoomOrLeft() {
        return isHearerInRoom() || isHearerLeaved();
    }

    private boolean isHearerInRoom() {
        // Ids are matched as decimal strings; for example, uuid 42 is looked up as "42".
        return overHearer != null && roomMembers.find(String.valueOf(overHearer.uuid));
    }

    private boolean isHearerLeaved() {
        return overHearer != null && roomMembers.isLeaved(String.valueOf(overHearer.uuid));
    }

    /**
     * Marks the session started and the presenter's room joined, which stops further
     * connecting-ring changes, then shows the waiting-for-accept status.
     */
    private void showWaitingAccept() {
        if (!started) started = true;

        if (null != presenter) {
            presenter.markRoomJoined();
        }

        getCallWidget().showStatus(context.getString(StringRes.hh_av_waiting_accept));
    }

    /**
     * Only a CallActionWidget gets this handler. It is reset, and its hang-up button calls
     * onRetryJoin, which hangs up if joined and otherwise just stops waiting.
     */
    public void bindCallingClick() {
        CallWidget widget = getCallWidget();
        if (widget instanceof CallActionWidget) {
            CallActionWidget actionWidget = (CallActionWidget) widget;
            actionWidget.reset();
            actionWidget.setOnHangUpListener(v -> resumeJoin());
        }
    }

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        // The key is written by MultiVideoLauncher and by onSave.
        Serializable serializable = bundle.getSerializable("hh.video.multi.hearer");
        // Holds the hearer uuid and then the doctor's login uuid, each when present; with hearer 7
        // and doctor 9 it is [7, 9].
        List<Long> list = new ArrayList<>();
        if (serializable instanceof HHOverHearer) {
            overHearer = (HHOverHearer) serializable;
            overHearerUuid = overHearer.uuid;
            list.add(overHearerUuid);
        }
        if (getDoctorInfo() != null) {
            list.add(getDoctorInfo().login.uuid);
        }
        // joined starts from started, so a session that had already started begins as joined.
        MultiVideoPresenter.JoinState joinState = new MultiVideoPresenter.JoinState(started, list);
        if (overHearer != null && !started) {
            String requestId = overHearer.requestId;
            String signallingChannelId = overHearer.signallingChannelId;
        }
        presenter.setJoinState(joinState);
    }

    /**
     * The outgoing doctor's uuid, if a doctor is set, is removed from the join state before
     * setDoctor replaces it. Any exception is logged and the rest of the steps are skipped.
     */
    @Override
    public void onDoctorJoined(AlvoLinInfo doctorInfo, String channelId) {
        try {
            if (null != presenter && null != getDoctorInfo()) {
                presenter.onDoctorCleared(getDoctorInfo().login.uuid);
            }
            doctorInfo.serviceTypeStatus = "quanke";
            setDoctor(doctorInfo);
            resetCallState();
            if (null != selfAudioView) {
                selfAudioView.setCallingState(false);
                selfAudioView.resetState();
            }
            // A started session waits for the new doctor to accept. Otherwise it waits only if the
            // hearer has left, and the hang-up button is rebound in either case.
            if (started) {
                showWaitingAccept();
            } else {
                // 旁听人已离开时切换到等待接听状态
                if (isHearerLeaved()) {
                    Logger.log(" now transfer by invited user");
                    showWaitingAccept();
                }
                bindCallingClick();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private boolean isHearer(String id) {
        // id must not be null, because equals is called on it; it is compared with the hearer uuid
        // as a string.
        return overHearer != null && id.equals(String.valueOf(overHearer.uuid));
    }

    /**
     * The hearer is shown in its box; anyone else entering is the doctor.
     */
    void onMemberJoined(String id) {
        roomMembers.join(id);
        if (!isHearer(id)) {
            onDoctorEnter(id);
        } else if (null != hearerProvider) {
            hearerProvider.getOverHearerView().showInRoom(id);
        }
    }

    /**
     * The id moves to the left list. A non-hearer is treated as the doctor leaving; the hearer
     * leaving sets hearerLeft and shows the leave title with the hearer's name.
     */
    void onMemberLeft(String id) {
        roomMembers.leave(id);
        if (!isHearer(id)) {
            onDoctorLeave(id);
            return;
        }
        hearerLeft = true;
        if (null != hearerProvider) {
            hearerProvider.getOverHearerView().showTitle(context.getString(StringRes.hh_multi_hearer_state_title_leave, getHearerName()));
        }
    }

    public void setOverHearerProvider(OverHearerProvider provider) {
        hearerProvider = provider;
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
        super.onRestore(savedInstanceState);
        Serializable serializable = savedInstanceState.getSerializable("hh.multi.room.info");
        // onInit runs on the saved bundle and rebuilds the hearer and JoinState from the saved
        // hearer key; the flag and members are then restored over that.
        onInit(savedInstanceState);
        if (serializable instanceof RoomInfo) {
        }
        hearerLeft = savedInstanceState.getBoolean("hh.multi.room.hearer.leave");
        // onSave always writes this key, so a bundle it wrote restores the members.
        roomMembers = (RoomMembers) savedInstanceState.getSerializable("hh.multi.room");
    }

    @Override
    public void onSave(Bundle outState) {
        super.onSave(outState);
        outState.putSerializable("hh.multi.room", roomMembers);
        // The hearer is written only when one is set.
        if (null != overHearer) {
            outState.putSerializable("hh.video.multi.hearer", overHearer);
        }
        outState.putBoolean("hh.multi.room.hearer.leave", hearerLeft);
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);

    }

    @Override
    public void pause() {
        super.pause();
        // The ring sound is stopped on every pause.
        stopRingSound();
    }

    @Override
    public void resumeRoom() {
        if (!isHearerInRoomOrLeft()) {
            checkRecovery();
        }
        super.resumeRoom();
    }

    @Override
    public void refreshView() {
        getVideoUi().showInCall();
    }

    @Override
    public void onChannelConnect() {
        // Reports a channel_connect event with the order id.
        Log.report(context, getOrderId(), "channel_connect", null);
    }

    /**
     * Order matters: the local preview comes first, then the remote doctor view and rejoin if the
     * doctor is still in the room, and then the hearer's state. Any failure is logged and the
     * remaining steps are skipped.
     */
    @Override
    public void resumeFromCache() {
        try {
            if (null != presenter && null != presenter.getRendererApi()) {
                presenter.getRendererApi().showLocal();
            }
            if (isDoctorInRoom()) {
                pause();
                presenter.getRendererApi().playRemoteView(String.valueOf(getDoctorInfo().login.uuid));
                rejoin();
            }
            if (isHearerInRoom() && null != hearerProvider) {
                hearerProvider.getOverHearerView().showInRoom(String.valueOf(overHearer.uuid));
            }
            if (hearerLeft && null != hearerProvider) {
                hearerProvider.getOverHearerView().showTitle(context.getString(StringRes.hh_multi_hearer_state_title_leave, getHearerName()));
            }
        } catch (Exception e) {
            Logger.log("doResumeFromCache error:" + e.getMessage());
        }
    }

    /**
     * The activity implements this to hand over its hearer view; detach clears it.
     */
    public interface OverHearerProvider {
        OverHearerView getOverHearerView();
    }

    @Override
    public VideoUi getVideoUi() {
        // Every call refreshes the layout before returning the UI, so a caller that fetches it
        // twice refreshes it twice.
        VideoUi videoUi = super.getVideoUi();
        videoUi.refreshLayout();
        return videoUi;
    }
}
