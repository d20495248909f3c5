/*
 * Full-screen photo pager that receives its photo list as Gson JSON in an intent extra together
 * with a start index, shows one image per page in a ViewPager, and keeps a current/total counter
 * in sync through its page-change callbacks. start serializes the list into a PhotoPayload;
 * onCreate inflates the layout and sets up the toolbar, then initPhotos decodes the payload, wires
 * the adapter and jumps to the index. Tapping an image or the up arrow closes the screen.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.logger.Logger;

import com.google.gson.Gson;
import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;

import java.util.ArrayList;

public class PhotoBrowserAct extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private TextView pageNumber;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; if serialization or
     * startActivity throws, the call returns with no screen opened and no error reported.
     */
    public static void start(Context context, ArrayList<PhotoItem> items, int pos) {
        String jsonStr;
        try {
            Intent intent = new Intent(context, PhotoBrowserAct.class);
            jsonStr = new Gson().toJson(new PhotoPayload(items));
            intent.putExtra("doctor.photos", jsonStr);
            intent.putExtra("doctor.photos.index", pos);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) return;

        setSupportActionBar(toolbar);

        if (getSupportActionBar() == null) return;

        // Elevation is set only on API 21 and above, removing the toolbar shadow; the title text
        // is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initPhotos() {
        viewPager = findViewById(ViewIds.view_pager);
        pagerAdapter = new PhotoPagerAdapter(viewPager);
        pageNumber = findViewById(ViewIds.number);
        try {
            String jsonStr = getIntent().getStringExtra("doctor.photos");
            int curIndex = getIntent().getIntExtra("doctor.photos.index", 0);
            Gson gson = new Gson();
            PhotoPayload payload = gson.fromJson(jsonStr, PhotoPayload.class);
            // A missing extra makes payload null, and the resulting exception lands in the catch
            // below, leaving the pager without an adapter.
            if (payload.photos != null) {
                pagerAdapter.setItems(payload.photos);
            }
            pagerAdapter.setTapListener(() -> {
                finish();
            });
            pagerAdapter.setReady(true);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(curIndex);
            // Called directly because setCurrentItem raises no page-selected event when the index
            // is already the current one, such as 0, so the counter would otherwise stay empty.
            onPageSelected(curIndex);
        } catch (Exception e) {
            Logger.d("updateLineUpMessage error" + ":" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based: position 2 with 5 pages displays 3/5.
        int total = viewPager.getAdapter().getCount();
        pageNumber.setText((position + 1) + "/" + total);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_photo_browser_layout);
        setupToolbar(findViewById(ViewIds.toolbar));
        initPhotos();
        HHStatusBarHelper.translucent(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
