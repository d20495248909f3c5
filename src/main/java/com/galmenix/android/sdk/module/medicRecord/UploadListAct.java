/*
 * Screen that lists case images in a three-column staggered grid and mirrors live upload state
 * onto them. It reads an UploadList from the images extra, builds an UploadAdapter from it, and
 * registers itself with the shared FileUploader so progress, success and failure events are
 * forwarded to the adapter by file path. Tapping a row's status overlay opens PhotoBrowserAct on
 * all the images at that position.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmenix.android.sdk.LayoutRes;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.uploader.FileUploader;
import com.galmenix.android.sdk.module.uploader.UploadListener;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadListAct extends AppCompatActivity implements UploadListener {
    private UploadAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Unlike the photo browser, this toolbar leaves the title visible.
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_hh_upload_list_layout);
        initViews();
        loadImages();
    }

    protected void loadImages() {
        // Without the extra no adapter is created, so the upload callbacks below see a null
        // adapter and do nothing.
        UploadList list = (UploadList) getIntent().getSerializableExtra("images");
        if (list != null) {
            UploadAdapter adapter = new UploadAdapter(list.checkData());
            recyclerView.setAdapter(adapter);
            this.adapter = adapter;
            this.adapter.setOnStatusClickListener(position -> {
                PhotoBrowserAct.start(this, toPhotoItems(list), position);
            });
        }
    }

    private ArrayList<PhotoItem> toPhotoItems(UploadList list) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        // Rebuilds the row list to read URLs in the same order as the adapter, so the tapped
        // position indexes the same image.
        List<UploadAdapter.UploadItemInfo> infos = list.checkData();
        for (UploadAdapter.UploadItemInfo info : infos) {
            items.add(new PhotoItem(info.imageUrl));
        }
        return items;
    }

    /**
     * The listener is registered before loadImages runs, so events can arrive while adapter is
     * still null; each callback checks for that.
     */
    protected void initViews() {
        setRequestedOrientation(SdkConfig.orientation);
        setupToolbar(findViewById(ViewIds.toolbar));
        recyclerView = findViewById(ViewIds.recycler);
        setupLayoutManager();
        // Registered here and removed in finish() and onDestroy().
        FileUploader.getInstance().addListener(this);
        HHStatusBarHelper.setStatusBarLightMode(this);
    }

    private void setupLayoutManager() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
    }

    @Override
    public void onProgress(int progress, String taskId) {
        if (adapter != null) {
            adapter.updateProgress(progress, taskId);
        }
    }

    @Override
    public void onSuccess(HHUploadResponse response) {
        if (adapter != null) {
            // response.filePath must equal the row's imageUrl for the mark to apply.
            adapter.markUploaded(response.filePath);
        }
    }

    @Override
    public void onFailure(String error, String imgUrl) {
        if (adapter != null) {
            adapter.markError(imgUrl);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        FileUploader.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Removing here stops events as soon as the screen starts closing; onDestroy covers
        // destruction that does not pass through finish.
        FileUploader.getInstance().removeListener(this);
        super.finish();
    }
}
