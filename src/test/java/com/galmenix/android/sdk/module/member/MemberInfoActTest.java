/*
 * Walks MemberInfoAct's add-member form against a logged-in TestServer, then opens HomeAct's call
 * popup to find the saved member in its list. The form is first saved empty to hit the name check.
 * It is then filled in through the sex sheet and the date picker, and saving finishes the activity
 * once the server replies. Only then is the home screen built, so its list includes the new entry.
 * The popup's protocol checkbox and multi-call toggle are then used to reach two refusal toasts.
 */
package com.galmenix.android.sdk.module.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.call.data.entity.MemberItem;
import com.galmenix.android.sdk.module.call.widget.MemberAdapter;
import com.galmenix.android.sdk.module.home.HomeAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoActTest {
    @Rule
    public final TestServer server = TestServer.loggedIn();

    @Test
    public void anAddedMemberIsListedInTheCallPopup() {
        MemberInfoAct act = Robolectric.buildActivity(MemberInfoAct.class).setup().get();
        // Saving with no name shows the name-required toast and leaves the form open.
        act.findViewById(ViewIds.save_btn).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) act.findViewById(ViewIds.name_text)).setText("赵七");
        // The sex row opens a dialog whose content holds the options. Child 1 of its first group
        // is clicked, which the later check expects to show as female.
        act.findViewById(ViewIds.sex_layout).performClick();
        ViewGroup sheetRows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheetRows.getChildAt(0)).getChildAt(1).performClick();
        act.findViewById(ViewIds.birthday_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker is confirmed with its preset date, and the later check compares against
        // that date's formatted text.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the sheet and picker clicks before the
        // labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", ((TextView) act.findViewById(ViewIds.sex_text)).getText().toString());
        assertEquals("1985-01-01", ((TextView) act.findViewById(ViewIds.age)).getText().toString());

        act.findViewById(ViewIds.save_btn).performClick();
        // isFinishing turns true only after the save request returns, so it is polled.
        TestServer.waitFor(act::isFinishing);

        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        home.findViewById(ViewIds.call_layout).performClick();
        // The popup appears only after the member list has loaded, so the application shadow is
        // polled until it holds one.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(ViewIds.recycler);
        List<String> names = new ArrayList<>();
        for (MemberItem item : ((MemberAdapter) rows.getAdapter()).getItems()) names.add(item.getName());
        // The list holds the server's members with the newly added one last among them, followed
        // by a trailing add entry.
        assertEquals(List.of("张三", "李四", "王五", "赵七", "添加成员"), names);
        assertTrue(popup.isShowing());

        // Unticking the protocol only warns; with multi-call ticked a member without an own
        // account cannot be invited.
        View content = popup.getContentView();
        // The first click unticks the protocol. Tapping a member then only shows the agreement
        // toast, and the second click ticks it back.
        content.findViewById(ViewIds.check_protocol).performClick();
        rows.getChildAt(1).performClick();
        assertEquals("请先阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());
        content.findViewById(ViewIds.check_protocol).performClick();
        content.findViewById(ViewIds.multi_layout).performClick();
        // With multi-call on, tapping row 2 is refused for a member without an own account, and
        // the popup closes as well.
        rows.getChildAt(2).performClick();
        assertEquals("该成员没有独立账号，不能邀请加入多人视频", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }
}
