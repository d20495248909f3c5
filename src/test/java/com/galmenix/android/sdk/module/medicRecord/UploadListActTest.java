package com.galmenix.android.sdk.module.medicRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.module.uploader.FileUploader;
import com.galmenix.android.sdk.module.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.uploader.UploadListener;
import com.galmenix.stub.server.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadListActTest {
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private static HHCaseImageModel photo(String name, int bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[bytes]);
        HHCaseImageModel m = new HHCaseImageModel();
        m.imageurl = f.getPath();
        return m;
    }

    @Test
    public void uploadsShowProgressThenDoneOrRetry() throws Exception {
        HHCaseImageModel good = photo("case1.jpg", 300_000);
        HHCaseImageModel empty = photo("case2.jpg", 0);
        ArrayList<HHCaseImageModel> photos = new ArrayList<>(List.of(good, empty));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadListAct.class)
                .putExtra("images", new UploadList(photos));
        UploadListAct act = Robolectric.buildActivity(UploadListAct.class, intent).setup().get();
        RecyclerView grid = act.findViewById(ViewIds.recycler);

        List<Integer> progress = new ArrayList<>();
        List<HHUploadResponse> done = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        UploadListener probe = new UploadListener() {
            public void onProgress(int percent, String path) { if (path.equals(good.imageurl)) progress.add(percent); }
            public void onSuccess(HHUploadResponse r) { done.add(r); }
            public void onFailure(String error, String path) { failed.add(path); }
        };
        FileUploader.getInstance().addListener(probe);
        try {
            FileUploader.getInstance().addFiles(List.of(good.imageurl, empty.imageurl));
            TestServer.waitFor(() -> done.size() + failed.size() == 2);
        } finally {
            FileUploader.getInstance().removeListener(probe);
        }
        assertTrue(progress.size() > 2);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(good.imageurl, done.get(0).filePath);
        assertTrue(done.get(0).url.startsWith(server.url() + "/files/"));
        // The server refuses an empty file (HTTP 400).
        assertEquals(List.of(empty.imageurl), failed);
        assertTrue(FileUploader.getInstance().getFailedFiles().contains(empty.imageurl));

        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View row0 = grid.getLayoutManager().findViewByPosition(0);
        View row1 = grid.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, row0.findViewById(ViewIds.status_layout).getVisibility());
        assertEquals(View.GONE, row0.findViewById(ViewIds.progress).getVisibility());
        assertEquals(View.VISIBLE, row1.findViewById(ViewIds.error_tips).getVisibility());
        act.finish();
    }
}
