/*
 * Hosts the home screen: a vertical list of cards that a HomePresenter builds and updates, and a
 * popup of members shown over a dimmed background when the call area is tapped. initData creates
 * the presenter, starts the first card load and registers two static listeners, one on
 * HomeRefreshHub for order refreshes and one on MessageDispatcher for incoming messages. Both
 * route to the presenter, and releaseResources clears them in onDestroy. Each onResume asks the
 * presenter for more cards. The presenter calls back through HomeListener to install the adapter,
 * scroll to the last card or open the member popup.
 */
package com.galmenix.android.sdk.module.home;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.MenuRes;
import com.galmenix.android.sdk.ColorRes;
import com.galmenix.android.sdk.base.user.UserHelper;
import com.galmenix.android.sdk.config.MessageOptions;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.call.CallType;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;
import com.galmenix.android.sdk.module.call.widget.CallCallback;
import com.galmenix.android.sdk.module.call.widget.CallDialogUtils;
import com.galmenix.android.sdk.module.call.widget.CallHomePopup;
import com.galmenix.android.sdk.module.card.CardListAdapter;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.module.message.MessageDispatcher;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.widget.HHLoadingView;
import com.galmenix.android.sdk.uikit.widget.HintDialog;

public class HomeAct extends HHActivity {
    /**
     * Spinner started in initViews and stopped once showCards installs the first adapter.
     */
    private HHLoadingView loadingView;
    private RecyclerView recyclerView;
    /**
     * Overlay behind the member popup; showPopupBackground fades it in and the popup's dismiss
     * hides it.
     */
    private FrameLayout popupBackground;
    /**
     * Created on first use by getMemberPopup and reused for every later member fetch.
     */
    private CallHomePopup memberPopup;
    private HomePresenter presenter;

    /**
     * Installs the presenter's adapter, scrolls to its last item and replaces the spinner, only
     * logging any exception. With 5 items it scrolls to position 4; with 0 items the position is
     * -1, so no scroll is posted and this call does not make the list visible.
     */
    private void showCards(CardListAdapter cardList) {
        try {
            if (recyclerView != null) {
                recyclerView.setAdapter(cardList);
                scrollToPosition(cardList.getItemCount() - 1);
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception x) {
            Logger.d("doShowContent error:" + x.getLocalizedMessage());
        }
    }

    /**
     * Runs once the presenter has loaded members; anchors the popup to the video layout view, then
     * fades in the background behind it.
     */
    private void showMembers(Members members) {
        CallHomePopup popup = getMemberPopup();
        popup.setMembers(members);
        popup.showAt(findViewById(ViewIds.video_layout));
        showPopupBackground();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_hh_home_layout;
    }

    @Override
    protected void initData(Bundle bundle) {
        // initViews runs first so the fields that the presenter's callbacks use are set before any
        // load starts.
        initViews();
        getPresenter().startCardLoader();
        // Static hook: HomeRefreshHub.notifyListener passes its pending order id to refreshBuy
        // while this screen holds the listener.
        HomeRefreshHub.setListener(orderId -> getPresenter().refreshBuy(orderId));
        // Each incoming message is handed to the presenter, and the listener reports true for
        // every one of them.
        MessageDispatcher.getInstance().setSecondaryListener((body, content) -> {
            getPresenter().onMessage(body, content);
            return true;
        });
        // The login check comes after the listeners are registered; when it fails a tip is shown
        // and the activity finishes.
        if (!UserHelper.isLoggedIn(this)) {
            new HintDialog().showTip(this, "请先登录后使用");
            finish();
        }
    }

    private void initViews() {
        // A non-empty title from SdkConfig replaces the default; a null or empty one leaves it
        // unchanged.
        if (!TextUtils.isEmpty(SdkConfig.messageTitle)) {
            setTitle(SdkConfig.messageTitle);
        }
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setupToolbar(toolbar);
        // A tap only starts a member fetch; the popup opens later, when the presenter reports
        // success through onMembersLoaded.
        findViewById(ViewIds.call_layout).setOnClickListener((v) -> {
            getPresenter().fetchMembers();
        });
        popupBackground = findViewById(ViewIds.pop_bg);
        recyclerView = findViewById(ViewIds.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(ViewIds.loading);
        loadingView.setColor(ContextCompat.getColor(this, ColorRes.hp_black_96));
        loadingView.start();
    }

    /**
     * Builds the single popup on first use and wires its callback once to screen routing and
     * CallManager actions, so later showings reuse the same handlers.
     */
    private CallHomePopup getMemberPopup() {
        if (memberPopup == null) {
            memberPopup = new CallHomePopup(this);
            memberPopup.setCallback(new CallCallback() {
                @Override
                public void onCancel() {
                    SDKRoute.addMember(HomeAct.this);
                }

                @Override
                public void onSelectUuid(long uuid) {
                    CallManager.newInstance(HomeAct.this).callPatient(uuid);
                }

                @Override
                public void onSelectUser(HHUserPro user) {
                    CallDialogUtils.showEditMemberDialog(HomeAct.this, user);
                }

                @Override
                public void onEditUuid(long uuid) {
                    CallManager.newInstance(HomeAct.this).setCallType(CallType.all.getCode());
                }

                @Override
                public void onEditUser(HHUserPro mem) {
                    // Copies the chosen member's name, uuid and photo into an HHOverHearer so
                    // CallManager sets the call type together with that listener.
                    HHOverHearer hearer = new HHOverHearer();
                    hearer.name = mem.name;
                    hearer.uuid = mem.uuid;
                    hearer.photourl = mem.photourl;
                    CallManager.newInstance(HomeAct.this).setCallTypeWithHearer(CallType.all.getCode(), hearer);
                }

                @Override
                public void onDismiss() {
                    // Dismissing the popup hides the overlay at once, with no fade.
                    hidePopupBackground();
                }
            });
        }
        return memberPopup;
    }

    /**
     * Creates the presenter and its listener on first use; onResume, initData and the click
     * handler all go through here, so a presenter exists whichever of them runs first.
     */
    private HomePresenter getPresenter() {
        if (presenter == null) {
            presenter = new HomePresenter(this);
            presenter.setListener(new HomePresenter.HomeListener() {
                @Override
                public void onCardsChanged() {
                    try {
                        // Any change to the card list scrolls to the newest card, the last
                        // position of the current adapter.
                        if (recyclerView != null && recyclerView.getAdapter() != null) {
                            scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                        }
                    } catch (Exception x) {
                        Logger.d("onNewCard error:" + x.getLocalizedMessage());
                    }
                }

                @Override
                public void onCardListReady(CardListAdapter adapter) {
                    showCards(adapter);
                }

                @Override
                public void onMembersLoaded(Members members) {
                    showMembers(members);
                }
            });
        }
        return presenter;
    }

    private void hidePopupBackground() {
        try {
            popupBackground.setVisibility(View.GONE);
            // Resets alpha as well as visibility, leaving the overlay in the state that
            // showPopupBackground starts from.
            popupBackground.setAlpha(0.0f);
        } catch (Exception x) {
            Logger.d(x.getMessage(), new Object[0]);
        }
    }

    /**
     * Drops the links that other objects hold back to this screen: the popup callback, the
     * presenter's listener and loader, the static refresh hook and the secondary message listener.
     * An exception stops the remaining steps and is only logged.
     */
    private void releaseResources() {
        try {
            if (memberPopup != null) {
                memberPopup.clearCallback();
            }
            if (presenter != null) {
                presenter.release();
            }
            HomeRefreshHub.clearListener();
            MessageDispatcher.getInstance().clearSecondaryListener();
            loadingView.stop();
        } catch (Exception x) {
            Logger.d(x.getMessage(), new Object[0]);
        }
    }

    private void showPopupBackground() {
        try {
            popupBackground.setVisibility(View.VISIBLE);
            popupBackground.setAlpha(0.0f);
            // Fades the overlay from transparent to opaque over 800 ms, a single time, fast at
            // first and slowing toward the end.
            ObjectAnimator animator = ObjectAnimator.ofFloat(popupBackground, "alpha", 0.0f, 1.0f);
            animator.setDuration(800L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setRepeatCount(0);
            animator.start();
        } catch (Exception x) {
            Logger.d(x.getMessage(), new Object[0]);
        }
    }

    /**
     * Negative positions, such as an empty adapter's count minus one, are ignored. Otherwise the
     * scroll runs 20 ms later on the view's queue, and the list is made visible in the same step.
     */
    protected void scrollToPosition(int pos) {
        if (pos < 0) return;
        recyclerView.postDelayed(() -> {
            recyclerView.scrollToPosition(pos);
            recyclerView.setVisibility(View.VISIBLE);
        }, 20);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MessageOptions options = SdkConfig.messageOptions;
        // The user menu is inflated only when the message options are missing or
        // enableNotification is false.
        boolean enable = (options != null && options.enableNotification);
        if (!enable) {
            getMenuInflater().inflate(MenuRes.hh_menu_home_user, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.user) {
            //跳转到我的
            SDKRoute.setting(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after initData, asks for more cards; the presenter
        // ignores it until the first card list exists.
        getPresenter().loadCards();
    }
}
