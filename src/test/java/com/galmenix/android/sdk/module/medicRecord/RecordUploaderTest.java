/*
 * Drives RecordUploader end to end: a media-store row is inserted and backed by 2000 bytes of
 * content, the uploader opens the Matisse picker for a result, and the test taps the first grid
 * cell and then the confirm control. The picker's result is then handed back to the uploader. The
 * uploaded photo must reach the TestServer rule's file endpoint, and its local copy must keep the
 * full size.
 */
package com.galmenix.android.sdk.module.medicRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.galmenix.android.sdk.TestServer;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordUploaderTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void picksADeviceImageThroughMatisseAndUploadsIt() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // One image on the device.
        ContentValues values = new ContentValues();
        // The inserted row holds only a display name. Its bytes come from the stream supplier
        // registered next, which builds a new 2000-byte array each time the uri is opened.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "case.jpg");
        Uri image = host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(host.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(new byte[2000]));

        RecordUploader uploader = new RecordUploader(host);
        uploader.startUpload();
        // startUpload must launch the picker with startActivityForResult, because the requestCode
        // captured here is replayed into onActivityResult below.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), pick.intent.getComponent().getClassName());
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        // The picker layout is walked by child index: child 1 of the content root is taken as the
        // media grid, and child 0 as the control clicked after selecting. A change in that layout
        // shifts these indices.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        View cell = grid.getChildAt(0);
        // GlideImageEngine replaces the placeholder with the loaded thumbnail.
        TestServer.waitFor(() -> ((ImageView) cell).getDrawable() instanceof BitmapDrawable);
        grid.performItemClick(cell, 0, 0);
        // Clicking child 0 of the root finishes the picker, as the next assertion checks. Its
        // result code and intent are then read from the shadow.
        root.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());

        // Robolectric does not route the picker's result back to the host, so the request code,
        // result code and intent are given to the uploader directly.
        uploader.onActivityResult(pick.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        List<HHCaseImageModel> photos = uploader.getUploadResult().getPhotos();
        // The list is polled because the upload completes off the test thread. An entry counts
        // only once its server url is set.
        TestServer.waitFor(() -> photos.size() == 1 && photos.get(0).url != null);
        // imageurl is a local path whose file must hold exactly the 2000 bytes the resolver
        // supplied, which shows the picked image was copied whole.
        assertEquals(2000, new File(photos.get(0).imageurl).length());
        assertTrue(photos.get(0).url.startsWith(server.url() + "/files/"));
        uploader.release();
    }
}
