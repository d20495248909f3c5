/*
 * Checks which rows SettingAct lists for given SdkConfig switches and server data, and drives the
 * activation-code dialog. The first test builds the activity only up to onCreate to see the rows
 * shown before onResume asks for the user and the config. It then resumes and waits for the fuller
 * list. The second test sends a refused code and then an accepted one through the same dialog.
 */
package com.galmenix.android.sdk.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActTest {
    @Rule
    public final TestServer server = TestServer.loggedIn();

    @After
    public void tearDown() {
        // The switches are static and outlive a test, so all three are put back on to keep one
        // test's choices out of another's rows.
        SdkConfig.enableVipInfo = true;
        SdkConfig.enableMedical = true;
        SdkConfig.enableActivate = true;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (SettingItem item : ((SettingAdapter) list.getAdapter()).getItems()) {
            // Rows of type 102 are written as "-" and all others as their title plus ":subtitle"
            // when one exists, so a whole list compares as plain strings.
            out.add(item.getType() == 102 ? "-" : item.getTitle() + (item.getSubTitle() == null ? "" : ":" + item.getSubTitle()));
        }
        return out;
    }

    @Test
    public void rowsFollowTheOptionsAndTheRemoteConfig() {
        // The product given on the server feeds the first row's subtitle once the user data
        // arrives.
        server.giveProduct();
        SdkConfig.enableVipInfo = true;
        SdkConfig.enableMedical = false;
        SdkConfig.enableActivate = true;
        ActivityController<SettingAct> controller = Robolectric.buildActivity(SettingAct.class).create();
        RecyclerView list = controller.get().findViewById(ViewIds.recycler);
        // Before the user and the config arrive (both are asked for on resume).
        assertEquals(List.of("会员有效期:没有开通会员", "-", "激活码激活"), titles(list));
        controller.start().resume().visible();
        // The wait needs both the two extra rows and the changed first subtitle, so neither reply
        // alone can end it.
        TestServer.waitFor(() -> titles(list).size() == 5 && titles(list).get(0).contains("2027"));
        assertEquals(List.of("会员有效期:会员有效期至2027-12-31", "-", "激活码激活", "我的订单", "地址管理"), titles(list));
    }

    @Test
    public void theActivationRowSendsTheCode() {
        SdkConfig.enableVipInfo = false;
        SdkConfig.enableMedical = false;
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        RecyclerView list = act.findViewById(ViewIds.recycler);
        // With the member and medical switches off, four rows are expected once loading is done.
        TestServer.waitFor(() -> titles(list).size() == 4);
        // Layout is forced at 480 by 800 so that a view holder exists for position 1 and can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code field is the first child of the dialog's custom frame.
        EditText code = (EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        code.setText("NOPE");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        // The shipped data holds no unused code: the test issues one on the server itself.
        server.data().getAsJsonArray("activationCodes").add(com.google.gson.JsonParser.parseString(
                "{\"code\": \"HH2026VIP\", \"product\": {\"productStatusDescn\": \"会员有效期至2027-06-30\"}}"));
        // The same field and button are reused, since the dialog is still showing from the first
        // attempt.
        code.setText("HH2026VIP");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait compares against the success text because the refusal toast is still the latest
        // one, so a non-null check would end at once.
        TestServer.waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }
}
