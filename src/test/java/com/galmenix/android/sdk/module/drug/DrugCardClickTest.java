/*
 * Builds drug cards for the fake server's order D9001 directly from CardMessageInfo, clicks them
 * and follows the activities each state starts. A failed card starts nothing, a paid card opens
 * the order page, a non-ele.me source opens the cart URL, and ele.me leads to the consent dialog
 * or to the count, real-name and prescription screens. Started activities are taken from the
 * application's queue one at a time, so each next() call uses up one intent and the order of the
 * asserts matters. The rule here starts logged out, and the prescription test logs in by itself.
 */
package com.galmenix.android.sdk.module.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.browser.HHBrowserAct;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;
import com.galmenix.android.sdk.module.drug.rx.RealUserAct;
import com.galmenix.android.sdk.module.drug.rx.RxAct;
import com.galmenix.android.sdk.module.home.HomeAct;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrugCardClickTest {
    @Rule
    public final TestServer server = new TestServer();
    private Activity home;

    @Before
    public void setUp() throws Exception {
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The server's drug card D9001 (message 3002), as the given patient, source, state and count. */
    private DrugCard card(long patient, String source, int isSuccess, int count, boolean rx) {
        // Message content is a JSON string inside the message. count goes into both drugCount and
        // the single medication's count, and rx marks that medication as a prescription drug.
        CardMessageInfo info = new CardMessageInfo();
        info.id = 3002;
        info.command = "buyDrugInformation";
        info.isSuccess = isSuccess;
        info.patientUuid = patient;
        info.content = "{\"name\":\"李四\",\"drugCount\":" + count + ",\"drugOrderId\":\"D9001\",\"source\":\"" + source
                + "\",\"medicRecordId\":\"7002\",\"cartUrl\":\"https://h5.ele.me/cart/D9001\",\"medicationList\":"
                + "[{\"name\":\"阿莫西林胶囊\",\"count\":" + count + ",\"rx\":" + rx + ",\"storeId\":\"S100\",\"drugThirdId\":\"E5001\"}]}";
        // Parsing is given an Activity context; getCard returns the view model whose buttonText
        // and clickListener the tests use.
        return (DrugCard) CardParser.parseCard(home, info).getCard();
    }

    /** The most recently started activity. */
    private Intent next() {
        // Returns null when nothing was started, which the first check in the state test relies
        // on.
        return shadowOf(home.getApplication()).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void confirm() {
        // Presses the latest alert's positive button, then idles the main looper so posted work,
        // such as starting the next activity, runs before the asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCardStateTakesItsOwnWay() {
        // isSuccess -1 starts no activity.
        card(100002, "eleme", -1, 1, false).clickListener.onClick(null);
        assertNull(next());

        // isSuccess 1 shows the view-order label and opens the order page.
        DrugCard paid = card(100002, "eleme", 1, 1, false);
        assertEquals("查看订单", paid.buttonText);
        paid.clickListener.onClick(null);
        assertEquals("https://h5.ele.me/order", next().getStringExtra("URL"));

        // A jd card opens its cartUrl unchanged, even though that URL is on ele.me.
        card(100002, "jd", 0, 1, false).clickListener.onClick(null);
        assertEquals("https://h5.ele.me/cart/D9001", next().getStringExtra("URL"));

        // One drug without prescription: the ele.me consent, then home and the order page.
        card(100002, "eleme", 0, 1, false).clickListener.onClick(null);
        confirm();
        Intent order = next();
        assertEquals(HHBrowserAct.class.getName(), target(order));
        // The order link carries the medication's drugThirdId E5001. HomeAct is started after the
        // order page, so it is read second.
        assertTrue(order.getStringExtra("URL").startsWith("https://h5.ele.me/newretail/p/hehuan/?drug="));
        assertTrue(order.getStringExtra("URL").contains("E5001"));
        assertEquals(HomeAct.class.getName(), target(next()));
    }

    @Test
    public void prescriptionDrugsGoThroughCountRealNameAndRx() throws Exception {
        // Logging in here gives the later screens a user to act for.
        TestServer.login();
        // 王五 (100003) has no real-name record yet.
        card(100003, "eleme", 0, 2, true).clickListener.onClick(null);
        // A count of 2 with rx true first sends the user to UpdateCountAct, whose button shows the
        // total count.
        Intent count = next();
        assertEquals(UpdateCountAct.class.getName(), target(count));
        UpdateCountAct countAct = Robolectric.buildActivity(UpdateCountAct.class, count).setup().get();
        TextView add = countAct.findViewById(ViewIds.add_btn);
        assertEquals("共2件，立即购买", add.getText().toString());
        add.performClick();
        // The click calls the server, so the test waits for an activity to be queued instead of
        // reading it at once.
        TestServer.waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);

        Intent realName = next();
        assertEquals(RealUserAct.class.getName(), target(realName));
        RealUserAct form = Robolectric.buildActivity(RealUserAct.class, realName).setup().get();
        // The form shows the member's nickname from the server; name, ID number and phone are
        // typed in before submit.
        assertEquals("王五", ((TextView) form.findViewById(ViewIds.nick_name)).getText().toString());
        ((EditText) form.findViewById(ViewIds.name)).setText("王五");
        ((EditText) form.findViewById(ViewIds.id_card)).setText("110101199003074518");
        ((EditText) form.findViewById(ViewIds.phone)).setText("13800000000");
        form.findViewById(ViewIds.submit_btn).performClick();
        TestServer.waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);

        Intent rx = next();
        assertEquals(RxAct.class.getName(), target(rx));
        // The controller is kept so the screen can be recreated later; the prescription dialog
        // appears only after the server answers.
        ActivityController<RxAct> rxScreen = Robolectric.buildActivity(RxAct.class, rx).setup();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm();
        assertTrue(next().getStringExtra("URL").contains("E5001"));
        assertEquals(HomeAct.class.getName(), target(next()));

        // Turned, the screen asks for no second prescription.
        rxScreen.recreate();
        // The sleep gives any background request time to reach the fake server before the main
        // looper is idled. The prescriptions array must still hold only the one entry created
        // above.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.data().getAsJsonArray("prescriptions").size());
    }
}
