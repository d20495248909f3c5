/*
 * Dropdown popup that shows the member list under an anchor view and reports a tapped member
 * through a CallCallback. Callers construct it, chain setCallback and setMembers, and then call
 * showAt; setMembers needs the views built by the constructor. An optional multi-call toggle,
 * shown only when SdkConfig.enableMultiCall is set, decides whether MemberCallDispatcher treats
 * the tap as a merged call. Dismissing notifies onDismiss and clears the toggle, while showAt
 * re-checks the protocol box, so the popup can be reused.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.StringRes;
import com.galmenix.android.sdk.StyleIds;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.call.data.entity.MemberItem;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.utils.DensityUtils;

import java.util.List;

public class CallHomePopup extends PopupWindow {
    private Context context;
    private Members members;
    /**
     * Nullable; cleared by clearCallback, after which dismissal no longer reports onDismiss.
     */
    private CallCallback callback;
    // protocol
    private ImageView protocolCheck;
    // multi call
    private View multiLayout;
    /**
     * Its selected state is the multi-call flag passed to the dispatcher.
     */
    private ImageView checkIcon;
    private RecyclerView membersRecycler;

    public CallHomePopup(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Runs only with the protocol box checked; otherwise it shows a toast and keeps the popup
     * open.
     */
    private void onMemberClicked(int pos) {
        try {
            if (!protocolCheck.isSelected()) {
                showProtocolAlert();
                return;
            }
            MemberCallDispatcher.dispatchCallResult(context, pos, members, checkIcon.isSelected(), callback);
            dismiss();
        } catch (Exception e) {
            Logger.d(e.getMessage(), new Object[0]);
        }
    }

    private void showToast(String content) {
        if (TextUtils.isEmpty(content)) return;
        final Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        // Shown near the top, offset 180 px downward, since Toast offsets are in pixels.
        toast.setGravity(Gravity.TOP, 0, 180);
        toast.show();
    }

    /**
     * Focusable, with outside touches enabled and a transparent background, so a tap outside or
     * Back closes it and fires the dismiss listener.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.hh_call_home_dialog_layout, null);
        if (null == view) return;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(StyleIds.HH_PopupAnimation);
        setOnDismissListener(() -> {
            if (callback != null) callback.onDismiss();
            releaseUI();
        });
        membersRecycler = view.findViewById(ViewIds.recycler);
        membersRecycler.setLayoutManager(new LinearLayoutManager(context));
        CallDialogUtils.setupProtocolTips(view.findViewById(ViewIds.protocol_tips));
        protocolCheck = view.findViewById(ViewIds.check_protocol);
        protocolCheck.setSelected(true);
        membersRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        protocolCheck.setOnClickListener((v) -> {
            protocolCheck.setSelected(!protocolCheck.isSelected());
        });
        // The toggle row flips checkIcon. The row and its divider become visible only with
        // multi-call enabled; otherwise the layout's own visibility stands.
        multiLayout = view.findViewById(ViewIds.multi_layout);
        checkIcon = view.findViewById(ViewIds.check_icon);
        multiLayout.setOnClickListener((v) -> {
            if (checkIcon != null) {
                checkIcon.setSelected(!checkIcon.isSelected());
            }
        });
        if (SdkConfig.enableMultiCall) {
            multiLayout.setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.multi_call_line).setVisibility(View.VISIBLE);
        }
    }

    private void releaseUI() {
        try {
            checkIcon.setSelected(false);
        } catch (Exception e) {
            Logger.d("releaseUI error:" + e.getLocalizedMessage());
        }
    }

    private void showProtocolAlert() {
        try {
            showToast(context.getString(StringRes.hh_call_protocol_alert));
        } catch (Exception e) {
            Log.e("HH", e.getLocalizedMessage());
        }
    }

    public CallHomePopup setCallback(CallCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Rebuilds the adapter on each call; failures are logged and the popup is still returned for
     * chaining.
     */
    public CallHomePopup setMembers(Members members) {
        try {
            this.members = members;
            MemberAdapter adapter = new MemberAdapter(MemberItem.buildMemberItems(members));
            List<MemberItem> items = adapter.getItems();
            // The 220 dp height cap applies only to four or more items with multi-call enabled;
            // otherwise the list wraps its content.
            if (items.size() >= 4 && SdkConfig.enableMultiCall) {
                ViewGroup.LayoutParams layoutParams = membersRecycler.getLayoutParams();
                layoutParams.height = DensityUtils.dpToPx(membersRecycler.getContext(), 220);
                membersRecycler.setLayoutParams(layoutParams);
            }
            adapter.setOnItemClickListener((parent, view, position) -> {
                onMemberClicked(position);
            });
            membersRecycler.setAdapter(adapter);
        } catch (Exception e) {
            Logger.d(e.getMessage(), new Object[0]);
        }
        return this;
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * Resets the protocol box to checked each time, since a reused popup may have been left
     * unchecked; errors from showing are only logged.
     */
    public void showAt(View anchor) {
        try {
            if (this.protocolCheck != null) this.protocolCheck.setSelected(true);
            showAsDropDown(anchor);
        } catch (Exception e) {
            Logger.d(e.getMessage(), new Object[0]);
        }
    }
}
