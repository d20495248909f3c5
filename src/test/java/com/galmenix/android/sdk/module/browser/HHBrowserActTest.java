/*
 * Drives HHBrowserAct through Robolectric: it opens the activity from the intent another screen
 * started, reads the URL its WebView last loaded, and feeds URLs to its WebViewClient to see which
 * ones the activity takes over. TestServer.loggedIn() supplies a logged-in user, whose uuid and
 * token the browser adds to shop links. One test follows a pushed drug card from the home list
 * into the browser and back. The other opens a plain link through SDKRoute and checks how schemes
 * are handled.
 */
package com.galmenix.android.sdk.module.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.CardListAdapter;
import com.galmenix.android.sdk.module.card.entity.CardWrapper;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;
import com.galmenix.android.sdk.module.home.HomeAct;
import com.galmenix.android.sdk.module.message.Body;
import com.galmenix.android.sdk.module.message.MessageDispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HHBrowserActTest {
    @Rule
    public final TestServer server = TestServer.loggedIn();

    private static HHBrowserAct open(Intent intent) {
        // setup() runs create, start and resume, so the WebView has already loaded its URL when
        // this helper returns.
        return Robolectric.buildActivity(HHBrowserAct.class, intent).setup().get();
    }

    private static String loaded(HHBrowserAct act) {
        return shadowOf((WebView) act.findViewById(ViewIds.webView)).getLastLoadedUrl();
    }

    private static boolean follow(HHBrowserAct act, String url) {
        WebView web = act.findViewById(ViewIds.webView);
        // Calls the installed client directly; true means the activity handled the URL itself
        // instead of letting the WebView navigate.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void aPushedCartCardIsPaidInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        RecyclerView list = home.findViewById(ViewIds.recycler);
        // The adapter is set only once the home list has loaded from the test server, and the card
        // lookup below reads that adapter, so the push is sent after it appears.
        TestServer.waitFor(() -> list.getAdapter() != null);
        Body body = new Body();
        body.command = "buyDrugInformation";
        // The content field is itself a JSON string, which is why its quotes are escaped twice.
        // With isSuccess 0 and a cartUrl, it makes an unpaid cart card for order D9100.
        MessageDispatcher.getInstance().dispatch(body, "{\"id\":3100,\"command\":\"buyDrugInformation\",\"isSuccess\":0,"
                + "\"content\":\"{\\\"name\\\":\\\"张三\\\",\\\"drugOrderId\\\":\\\"D9100\\\",\\\"source\\\":\\\"jd\\\","
                + "\\\"cartUrl\\\":\\\"https://shop.example/cart?id=D9100\\\"}\"}");
        DrugCard card = null;
        for (CardWrapper w : ((CardListAdapter) list.getAdapter()).getItems()) {
            if (w.getCard() instanceof DrugCard && "D9100".equals(((DrugCard) w.getCard()).buyId)) card = (DrugCard) w.getCard();
        }
        // Null is passed as the clicked view. The click should start the browser, which is picked
        // up below through getNextStartedActivity.
        card.clickListener.onClick(null);

        HHBrowserAct browser = open(shadowOf(app).getNextStartedActivity());
        Uri url = Uri.parse(loaded(browser));
        // The cart URL keeps its own query, and the user parameters are added after "&": uuid
        // 100001, token tok-100001 and product id 3001 from the logged-in test user.
        assertTrue(url.toString().startsWith("https://shop.example/cart?id=D9100&"));
        assertEquals("100001", url.getQueryParameter("uuid"));
        assertEquals("tok-100001", url.getQueryParameter("userToken"));
        assertEquals("3001", url.getQueryParameter("sdkProductId"));

        assertTrue(follow(browser, "hhsdkpay://SUCCESS"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(browser.isFinishing());
        assertEquals("查看订单", card.buttonText);
    }

    @Test
    public void ignoredParamsAndOtherSchemes() {
        Application app = RuntimeEnvironment.getApplication();
        // The link loads exactly as given, and the empty title shows as the loading placeholder
        // title.
        SDKRoute.browser(app, "", "https://nurse.example/report?id=1", true);
        HHBrowserAct browser = open(shadowOf(app).getNextStartedActivity());
        assertEquals("https://nurse.example/report?id=1", loaded(browser));
        assertEquals("加载中", browser.getTitle().toString());

        // A tel: link is handed off as a separate BROWSABLE intent with the same data string. An
        // ordinary https link returns false and stays inside the WebView.
        assertTrue(follow(browser, "tel:10086"));
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals("tel:10086", dial.getDataString());
        assertTrue(dial.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(!follow(browser, "https://nurse.example/next"));
    }
}
