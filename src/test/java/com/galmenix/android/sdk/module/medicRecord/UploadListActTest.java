/*
 * Exercises the upload grid and the photo browser together. Two cache files, one of 300,000 bytes
 * and one empty, are put into an MRecordInfo, shown in UploadListAct and handed to the shared
 * FileUploader singleton, while a probe listener collects the progress, success and failure
 * callbacks. The rows are checked for their done, progress and retry states. The same record is
 * then reopened to show that the upload is recognised from the stored server url, and the browser
 * opened from a row is checked for its page counter and its rotation. The probe sits on a
 * singleton, so it is removed in finally to leave no listener behind.
 */
package com.galmenix.android.sdk.module.medicRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.ViewIds;
import com.galmenix.android.sdk.module.uploader.FileUploader;
import com.galmenix.android.sdk.module.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.uploader.UploadListener;
import com.galmenix.android.sdk.uikit.widget.gesturesview.views.GestureImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadListActTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Writes a zero-filled file of the given size into the app cache and returns its path. With 0
     * the file exists but is empty, which the server rejects.
     */
    private static String photo(String name, int bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[bytes]);
        return f.getPath();
    }

    /**
     * RecyclerView creates item views only during layout, so the grid is measured and laid out at
     * a fixed 480 by 800 before the row at pos is asked for. A row outside that area would come
     * back null.
     */
    private static View row(UploadListAct act, int pos) {
        RecyclerView grid = act.findViewById(ViewIds.recycler);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.getLayoutManager().findViewByPosition(pos);
    }

    /**
     * The photo paths go in wrapped in an UploadList under the "images" extra. setup carries the
     * activity through create, start and resume.
     */
    private static UploadListAct open(MRecordInfo record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadListAct.class)
                .putExtra("images", new UploadList(record.getPhotos()));
        return Robolectric.buildActivity(UploadListAct.class, intent).setup().get();
    }

    @Test
    public void uploadsShowProgressThenDoneOrRetryAndOpenPhotos() throws Exception {
        String good = photo("case1.jpg", 300_000), empty = photo("case2.jpg", 0);
        MRecordInfo record = new MRecordInfo();
        record.addPhotos(List.of(good, empty));
        UploadListAct act = open(record);

        List<Integer> progress = new ArrayList<>();
        List<HHUploadResponse> done = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        UploadListener probe = new UploadListener() {
            // Only progress for the non-empty file is kept, so the later checks on its count and
            // last value are not mixed with reports for the empty file.
            public void onProgress(int percent, String path) { if (path.equals(good)) progress.add(percent); }
            public void onSuccess(HHUploadResponse r) { done.add(r); }
            public void onFailure(String error, String path) { failed.add(path); }
        };
        FileUploader.getInstance().addListener(probe);
        try {
            FileUploader.getInstance().addFiles(List.of(good, empty));
            // Each file ends in exactly one callback, either success or failure, so the wait ends
            // when the two lists hold two entries together.
            TestServer.waitFor(() -> done.size() + failed.size() == 2);
            // More than two reports show that the 300,000-byte body was reported in steps, and 100
            // must be the last value.
            assertTrue(progress.size() > 2);
            assertEquals(100, (int) progress.get(progress.size() - 1));
            assertEquals(good, done.get(0).filePath);
            assertTrue(done.get(0).url.startsWith(server.url() + "/files/"));
            // The server refuses an empty file (HTTP 400).
            assertEquals(List.of(empty), failed);
            // The uploader keeps the rejected path among its failed files, and row 1 shows its
            // retry tip from that state.
            assertTrue(FileUploader.getInstance().getFailedFiles().contains(empty));
            // Row 0 is the uploaded file: its status layout is shown and its progress bar is
            // hidden. Row 1, the empty file, shows the error tip.
            assertEquals(View.VISIBLE, row(act, 0).findViewById(ViewIds.status_layout).getVisibility());
            assertEquals(View.GONE, row(act, 0).findViewById(ViewIds.progress).getVisibility());
            assertEquals(View.VISIBLE, row(act, 1).findViewById(ViewIds.error_tips).getVisibility());

            // Retry queues the file again and shows the bar until it fails once more.
            row(act, 1).findViewById(ViewIds.error_tips).performClick();
            // The row switches to the progress bar as soon as the tip is clicked, before any
            // server reply.
            assertEquals(View.VISIBLE, row(act, 1).findViewById(ViewIds.progress).getVisibility());
            // The second failure reaches the probe because it is still registered until the
            // finally block.
            TestServer.waitFor(() -> failed.size() == 2);
            assertEquals(View.VISIBLE, row(act, 1).findViewById(ViewIds.error_tips).getVisibility());
        } finally {
            FileUploader.getInstance().removeListener(probe);
        }
        act.finish();

        // Reopened later, the grid knows the upload from the photo's server url.
        act = open(record);
        View status = row(act, 0).findViewById(ViewIds.status_layout);
        assertEquals(View.VISIBLE, status.getVisibility());
        // Clicking the status only starts PhotoBrowserAct. The intent is captured here and built
        // into an activity separately below.
        status.performClick();
        Intent browse = shadowOf(act).getNextStartedActivity();
        // Robolectric gives an Activity a display (which the gesture views read) only with this.
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            // The browser is built inside the try, so the property is cleared even if setup
            // throws.
            PhotoBrowserAct photos = Robolectric.buildActivity(PhotoBrowserAct.class, browse).setup().get();
            TextView counter = photos.findViewById(ViewIds.number);
            // The counter reads current page over total: page 1 of the record's two photos, then
            // 2/2 after the pager moves.
            assertEquals("1/2", counter.getText().toString());
            ViewPager pager = photos.findViewById(ViewIds.view_pager);
            pager.setCurrentItem(1);
            assertEquals("2/2", counter.getText().toString());
            View page = pager.getChildAt(0);
            GestureImageView image = page.findViewById(ViewIds.photo_full_image);
            // Glide loads the photo on its own threads; a late load would reset the state.
            TestServer.waitFor(() -> image.getDrawable() != null);
            page.findViewById(ViewIds.rotate).performClick();
            // Rotation is animated, so a full second of main-looper time is run before the state
            // is read. One tap leaves the rotation at -90 degrees.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(-90f, image.getController().getState().getRotation(), 0.01f);
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        act.finish();
        record.release();
    }
}
