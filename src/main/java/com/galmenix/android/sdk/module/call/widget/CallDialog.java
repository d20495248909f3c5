/*
 * Bottom-sheet dialog that lists call members and turns a tap into a CallCallback result. The
 * static show builds it in a fixed order: setContentView inflates the layout and wires the views,
 * bindMembers fills the list, the callback is stored, and show slides the sheet up. A tap is
 * checked against the protocol box. MemberCallDispatcher then reports the choice through the
 * callback, and only after that does dismiss clear the callback and slide the sheet down. The
 * animating flag links dismiss and the exit animation, so a dismiss during the slide is ignored.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.StyleIds;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.call.data.entity.MemberItem;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.utils.DensityUtils;

import java.util.List;

public class CallDialog extends Dialog {
    /**
     * Hidden by bindMembers when the list has fewer than four items.
     */
    private View bottomView;
    private RecyclerView membersRecycler;
    private ImageView protocolCheck;
    private View contentView;
    private Members members;
    private CallCallback callback;
    /**
     * True while the exit animation runs; set by its listener and read by dismiss.
     */
    private boolean animating = false;

    /**
     * Private: instances come only from show, which sets up the views before displaying.
     */
    private CallDialog(Context context) {
        super(context, StyleIds.HHUI_BottomSheet);
    }

    /**
     * Moves the content down by its own height while fading it out over 200 ms. fillAfter keeps it
     * off-screen until the real dismiss, which runs once the animation ends.
     */
    private void animateDismiss() {
        if (contentView == null) return;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(200);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Posted rather than called directly, so the window is removed after the animation
                // callback returns; a failure there is only logged.
                contentView.post(()->{
                    try {
                        CallDialog.super.dismiss();
                    }catch (Exception e){
                        Logger.d(e.toString());
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        contentView.startAnimation(set);
    }

    /**
     * Requires the protocol box to be checked, and fixes single-call mode (multiCall false).
     * Dispatch must come before dismiss, because dismiss nulls the callback.
     */
    private void onMemberSelected(int pos) {
        if (!protocolCheck.isSelected()) {
            showProtocolAlert();
            return;
        }
        MemberCallDispatcher.dispatchCallResult(getContext(), pos, members, false, callback);
        dismiss();
    }

    public static void show(Context context, Members members, CallCallback callback) {
        CallDialog dialog = new CallDialog(context);
        dialog.setContentView(LayoutRes.hh_call_dialog_layout);
        dialog.bindMembers(members);
        dialog.callback = callback;
        dialog.show();
    }

    /**
     * Must run after setContentView, because it uses membersRecycler and bottomView.
     */
    private void bindMembers(Members members) {
        this.members = members;
        List<MemberItem> items = MemberItem.buildMemberItems(members);
        // With four or more items the list is capped at 187 dp and scrolls; with fewer it wraps
        // its content and the bottom view is hidden.
        if (items.size() >= 4) {
            ViewGroup.LayoutParams layoutParams = membersRecycler.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(getContext(), 187);
            membersRecycler.setLayoutParams(layoutParams);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        // The adapter position is passed unchanged to MemberCallDispatcher, which treats 0 as the
        // owner and n as memberList entry n-1.
        MemberAdapter adapter = new MemberAdapter(MemberItem.buildMemberItems(members));
        adapter.setOnItemClickListener((parent, view, position) -> {
            // Exceptions from a tap are logged instead of propagating.
            try {
                onMemberSelected(position);
            } catch (Exception e) {
                Logger.d(e.getMessage(), new Object[0]);
            }
        });
        membersRecycler.setAdapter(adapter);
    }

    private void showToast(String content) {
        if (TextUtils.isEmpty(content)) return;
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Mirror of animateDismiss: starts one own-height below and slides up while fading in over 200
     * ms.
     */
    private void animateShow() {
        if (contentView == null) return;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(200);
        set.setFillAfter(true);
        contentView.startAnimation(set);
    }

    /**
     * Called from setContentView. The protocol box starts checked and each tap toggles it, and the
     * close button goes through the animated dismiss.
     */
    private void initViews() {
        bottomView = contentView.findViewById(ViewIds.bottom);
        contentView.findViewById(ViewIds.dialog_close).setOnClickListener(view -> dismiss());
        CallDialogUtils.setupProtocolTips(contentView.findViewById(ViewIds.protocol_tips));
        membersRecycler = contentView.findViewById(ViewIds.members);
        membersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        membersRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        protocolCheck = contentView.findViewById(ViewIds.check_protocol);
        protocolCheck.setSelected(true);
        protocolCheck.setOnClickListener((v) -> {
            protocolCheck.setSelected(!protocolCheck.isSelected());
        });
    }

    private void showProtocolAlert() {
        try {
            showToast(getContext().getString(StringRes.hh_call_protocol_alert));
        } catch (Exception e) {
            Log.e("HH", e.getLocalizedMessage());
        }
    }

    /**
     * Ignored while the exit animation runs. Otherwise it starts that animation and drops the
     * callback at once, so no further result reaches the caller.
     */
    @Override
    public void dismiss() {
        if (animating) return;
        animateDismiss();
        callback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the decor padding and sets full width, wrap height and bottom gravity, so the
        // content sits flush as a bottom sheet.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and kept in contentView, so the animations and view lookups
        // can target it; initViews then runs immediately.
        contentView = inflater.inflate(layoutResID, null);
        super.setContentView(contentView);
        initViews();
    }

    @Override
    public void show() {
        // The window must be shown before the entrance animation starts on its content.
        super.show();
        animateShow();
    }
}
