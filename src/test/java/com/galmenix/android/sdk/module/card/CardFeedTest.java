/*
 * Loads the first page of message cards from the fake server through CardListPresenter, turns each
 * CardMessageInfo into a CardWrapper with CardParser, and renders them in a RecyclerView under
 * CardListAdapter to check what each card view shows. The presenter answers through its callback,
 * so the test waits until onRefreshed has filled the list, and onError fails the test. After
 * checking texts and one click, it reparses one card with a changed field and passes the list back
 * through replaceCards. This shows that rebound rows do not keep old text.
 */
package com.galmenix.android.sdk.module.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.MessageOptions;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.browser.HHBrowserAct;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.card.entity.CardWrapper;
import com.galmenix.android.sdk.module.web.WebUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardFeedTest {
    @Rule
    public final TestServer server = TestServer.loggedIn();

    /**
     * Follows the ids in order, each lookup starting from the view the previous one found, then
     * reads the last view's text. It throws if an id is missing or the last view is not a
     * TextView.
     */
    private static String text(View root, int... path) {
        View v = root;
        for (int id : path) v = v.findViewById(id);
        return ((TextView) v).getText().toString();
    }

    @Test
    public void serverCardsBecomeTheirCardViews() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Notification sound and vibration have no say over which cards show.
        SdkConfig.messageOptions = new MessageOptions();
        SdkConfig.messageOptions.enableSound = SdkConfig.messageOptions.enableVibrate = true;
        List<CardMessageInfo> cards = new ArrayList<>();
        CardListPresenter presenter = new CardListPresenter();
        presenter.setCallback(new CardListPresenter.CardListCallback() {
            public void onMoreLoaded(List<CardMessageInfo> list) { }
            // The callback fills the list some time after refresh returns, which is why waitFor
            // polls it below.
            public void onRefreshed(List<CardMessageInfo> list) { cards.addAll(list); }
            public void onError(String msg) { throw new AssertionError(msg); }
        });
        presenter.refresh(act);
        TestServer.waitFor(() -> !cards.isEmpty());

        List<CardWrapper> wrappers = new ArrayList<>();
        for (CardMessageInfo info : cards) wrappers.add(CardParser.parseCard(act, info));
        RecyclerView list = new RecyclerView(act);
        list.setLayoutManager(new LinearLayoutManager(act));
        CardListAdapter adapter = new CardListAdapter(wrappers);
        list.setAdapter(adapter);
        act.setContentView(list);
        // The height limit is large enough for every row to be laid out as a child; a smaller one
        // could leave later rows unbound and change getChildCount.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 5000);
        // The server's fourth card has a command the SDK doesn't know.
        assertEquals(3, list.getChildCount());

        // Rows follow the order in which the server returned the cards.
        View summary = list.getChildAt(0);
        assertEquals("刘医生", text(summary, ViewIds.h_chat_name));
        assertEquals("专家视频咨询总结", text(summary, ViewIds.summary, ViewIds.card_title, ViewIds.title));
        assertEquals("张三", text(summary, ViewIds.summary, ViewIds.name));

        View drug = list.getChildAt(1).findViewById(ViewIds.drug);
        assertEquals("李四的购药清单", text(drug, ViewIds.card_title, ViewIds.title));
        assertEquals("立即购买", ((Button) drug.findViewById(ViewIds.hp_buy_btn)).getText().toString());
        assertEquals("阿莫西林  阿莫西林胶囊0.25g*24粒", text(drug, ViewIds.content, ViewIds.title));
        assertEquals("请按医嘱用药", text(drug, ViewIds.hp_buy_tips));
        // The system tips view is hidden for this unpaid drug card.
        assertEquals(View.GONE, drug.findViewById(ViewIds.system_tips).getVisibility());

        View video = list.getChildAt(2);
        assertEquals("系统小助手", text(video, ViewIds.h_chat_name));
        assertEquals("健康小课堂", text(video, ViewIds.video_card, ViewIds.card_title, ViewIds.title));

        // Tapping a summary card's main content opens HHBrowserAct on the health record detail URL
        // built from user 100001 and record 7001.
        summary.findViewById(ViewIds.main_content).performClick();
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(HHBrowserAct.class.getName(), opened.getComponent().getClassName());
        assertEquals(WebUrls.getEhrDetailUrl(100001, 7001), opened.getStringExtra("URL"));

        // Reloaded without a sender name, the same row shows none rather than the one before.
        cards.get(0).talkName = null;
        // Only the first wrapper is rebuilt; the others are reused as they were.
        wrappers.set(0, CardParser.parseCard(act, cards.get(0)));
        // A fresh copy of the list is passed in, and the rows are laid out again so the rebound
        // first row can be read.
        adapter.replaceCards(new ArrayList<>(wrappers));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 5000);
        // With no talk name, the name view is set to an empty string instead of keeping the
        // earlier sender.
        assertEquals("", text(list.getChildAt(0), ViewIds.h_chat_name));
    }
}
