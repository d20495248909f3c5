/*
 * Base screen for the SDK's activities. onCreate keeps the soft keyboard hidden and pans instead
 * of resizing, sets a light status bar, inflates the subclass layout and then calls initData. A
 * subclass may pass a Toolbar to setupToolbar to get an up button that finishes the activity.
 */
package com.galmenix.android.sdk.uikit;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;

public abstract class HHActivity extends AppCompatActivity{
    protected abstract int getLayoutId();
    protected abstract void initData(Bundle savedInstanceState);

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        configureHomeButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        HHStatusBarHelper.setStatusBarLightMode(this);
        // setContentView runs before initData, so subclasses can look up their views inside
        // initData.
        setContentView(getLayoutId());
        initData(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Only the home item is handled here; returning false leaves every other item to other
        // handlers.
        return false;
    }

    public void configureHomeButton() {
        if (getSupportActionBar() == null) return;
        // Elevation is cleared only from API 21, and the up arrow is shown on every version.
        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setElevation(0f);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
