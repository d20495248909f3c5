/*
 * Lets the user add a new family member, or edit one passed in as a serialized HHUserPro under the
 * "HH.USER" extra. The name field and the sex and birthday pickers fill text views, and two flags
 * record whether sex and birthday have been set. The save button and the save-and-call button both
 * validate the input, show progress and send one parameter map through a single lazily created
 * HHUpdateController. Each chooses add or update by whether a user came in. The call variant also
 * places a call to the member before the screen finishes.
 */
package com.galmenix.android.sdk.module.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.galmenix.android.sdk.ColorRes;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.base.controller.NetListener;
import com.galmenix.android.sdk.base.utils.DateUtils;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.member.data.HHUpdateController;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.UiUtils;
import com.galmenix.android.sdk.uikit.widget.HHEditText;
import com.galmenix.android.sdk.uikit.widget.HintDialog;
import com.galmenix.android.sdk.uikit.widget.dialog.HHUIBottomSheet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

public class MemberInfoAct extends HHActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be looked up first, because fillFromIntent writes straight into nameText,
        // ageText and sexText.
        initViews();
        fillFromIntent();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_member_update_layout;
    }

    private TextView sexText;
    private TextView ageText;
    private HHEditText nameText;

    /**
     * Null means add mode; startCall may later fill it from the controller's mData.
     */
    private HHUserPro user;
    private HHUpdateController updateController;

    private HintDialog dialogHelper = new HintDialog();

    /**
     * Set only by setSexText and setAgeText when given non-empty text, and never cleared;
     * validateInput checks these flags, not the view text.
     */
    private boolean sexSelected;
    private boolean birthdaySelected;

    private void fillFromIntent() {
        Intent intent = getIntent();
        Serializable ser = intent.getSerializableExtra("HH.USER");
        // A missing extra, or one of another type, lands in the else branch and leaves user null,
        // so saving adds a new member.
        if( ser instanceof HHUserPro ) {
            user = (HHUserPro) ser;
            if( !TextUtils.isEmpty(user.name) ) {
                nameText.setText(user.name);
            }
            // If the formatted birthday is empty, setAgeText does nothing and birthdaySelected
            // stays false, so a date must be picked before saving.
            String birth = DateUtils.formatBirthday(user.birthday);
            setAgeText( birth );
            setSexText( user.sex );
        } else {
            setTitle( "添加成员" );
        }
    }

    private void initViews()
    {
        setupToolbar(findViewById(ViewIds.toolbar));
        findViewById(ViewIds.sex_layout).setOnClickListener(v -> showSexPicker());
        findViewById(ViewIds.birthday_layout).setOnClickListener(v -> showBirthdayPicker());
        sexText = findViewById(ViewIds.sex_text);
        ageText = findViewById(ViewIds.age);
        nameText = findViewById(ViewIds.name_text);
        findViewById(ViewIds.save_btn).setOnClickListener(v -> saveMember());
        findViewById(ViewIds.call_btn).setOnClickListener(v -> saveAndCall());
    }

    private void showBirthdayPicker()
    {
        UiUtils.hideViewKeyboard(nameText);
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so the wheel starts at January 1, 1985, and the range
        // ends at the current moment held by endDate.
        selectedDate.set(1985, 0, 1);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);

        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> {
            setAgeText(DateUtils.formatDate(date));
        });
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setLabel("", "", "", "", "", "");
        builder.isCenterLabel(false);
        builder.setDividerColor(Color.DKGRAY);
        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        builder.setDecorView(null);
        builder.build().show();
    }

    private void showSexPicker()
    {
        final String MALE = "男";
        final String FEMALE = "女";
        HHUIBottomSheet.BottomListSheetBuilder sheetBuilder = new HHUIBottomSheet.BottomListSheetBuilder(this);
        sheetBuilder.addItem(MALE);
        sheetBuilder.addItem(FEMALE);
        sheetBuilder.addItem("取消");
        sheetBuilder.setOnSheetItemClickListener((dialog, view, position, tag) -> {
                    dialog.dismiss();
                    // Positions 0 and 1 are the two sex items and 2 is the cancel item, which only
                    // closes the sheet.
                    if( position >= 2 ) {
                        return;
                    }
                    String sex = position == 0 ? MALE : FEMALE;
                    setSexText(sex);
                });
        sheetBuilder.build().show();
    }

    private void setAgeText(String age)
    {
        if( TextUtils.isEmpty(age) ) {
            return;
        }
        birthdaySelected = true;
        ageText.setText(age);
        ageText.setTextColor(ContextCompat.getColor(this, ColorRes.hp_black_33));
    }

    private void setSexText(String sex)
    {
        if( TextUtils.isEmpty(sex) ) {
            return;
        }
        sexSelected = true;
        sexText.setText(sex);
        sexText.setTextColor(ContextCompat.getColor(this, ColorRes.hp_black_33));
    }

    private boolean validateInput()
    {
        // Checks run in the order name, sex, birthday and stop at the first failure, so only one
        // message shows; a name of only spaces counts as empty.
        if( TextUtils.isEmpty(nameText.getText().toString().trim()) ) {
            dialogHelper.showMessage(this, "名字不能为空");
            return false;
        }
        if( !sexSelected ) {
            dialogHelper.showMessage(this, "请选择性别");
            return false;
        }
        if( !birthdaySelected ) {
            dialogHelper.showMessage(this, "请选择生日");
            return false;
        }
        return true;
    }

    private void startCall()
    {
        // After an add, user is still null, so the member comes from mData of the same controller
        // that ran addMember; if that is also null, no call is placed, though callCallback still
        // finishes.
        if( user == null ) {
            user = getController().mData;
        }
        if( user != null ) {
            CallManager.newInstance(this).callPatient(user.uuid);
        }
    }

    private void saveAndCall()
    {
        if( !validateInput() ) {
            return;
        }
        dialogHelper.showProgress(this);
        if( user == null ) {
            getController().addMember(buildParams(), callCallback);
        } else {
            getController().update(buildParams(), callCallback);
        }
    }

    private void saveMember()
    {
        if( !validateInput() ) {
            return;
        }
        dialogHelper.showProgress(this);
        if( user == null ) {
            getController().addMember(buildParams(), saveCallback);
        } else {
            getController().update(buildParams(), saveCallback);
        }
    }

    private HHUpdateController getController()
    {
        if( updateController == null ) {
            updateController = new HHUpdateController(this);
        }
        return updateController;
    }

    private HashMap<String, Object> buildParams()
    {
        HashMap<String, Object> map = new HashMap<>();
        if( nameText.getText() != null ) {
            map.put("name", nameText.getText().toString().trim());
        }
        map.put("sex", sexText.getText());
        map.put("birthday", ageText.getText());
        // uuid is sent only when editing; the callers choose between add and update using this
        // same user field.
        if( user != null ) {
            map.put("uuid", user.uuid);
        }
        return map;
    }

    private NetListener saveCallback = (success, msg) -> {
        dialogHelper.hideProgress(this);
        if( success ) {
            finish();
        } else {
            dialogHelper.showMessage(this, msg);
        }
    };

    private NetListener callCallback = (success, msg) -> {
        dialogHelper.hideProgress(this);
        // The call starts before the screen finishes; on failure the screen stays open with the
        // server message and the entered data.
        if( success ) {
            startCall();
            finish();
        } else {
            dialogHelper.showMessage(this, msg);
        }
    };
}
