/*
 * Writes two JPEG files of random pixels, one large and one small, hands both to CaseImageUploader
 * and waits for its callback. The paths come back in either order. The small file's own path is
 * returned unchanged, while the large one is replaced by a new, smaller file of 800 by 600 pixels.
 * Native graphics mode makes Bitmap encoding and decoding real, so file sizes and bounds mean
 * something.
 */
package com.galmenix.android.sdk.module.medicRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galmenix.android.sdk.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaseImageUploaderTest {

    private static File noise(Activity act, String name, int w, int h) throws Exception {
        // Random colours from a fixed seed keep the JPEG from compressing well, so the 1600 by
        // 1200 image at quality 100 goes over 1000 KB, as asserted below.
        int[] pixels = new int[w * h];
        Random random = new Random(7);
        // The alpha byte is forced to full opacity while the other 24 bits are random.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        File file = new File(act.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void largeImagesAreShrunkAndSmallOnesKept() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        File large = noise(act, "large.jpg", 1600, 1200);
        File small = noise(act, "small.jpg", 200, 150);
        // Asserting the input size makes the test fail plainly if the large file is too small to
        // be shrunk.
        assertTrue(large.length() > 1000 * 1024);

        List<String> result = new ArrayList<>();
        new CaseImageUploader(act).upload(List.of(large.getPath(), small.getPath()), new CaseImageUploader.UploadCallback() {
            public void onSuccess(List<String> paths) { result.addAll(paths); }
            public void onError(String error) { result.add("error: " + error); }
        });
        TestServer.waitFor(() -> result.size() == 2);

        assertTrue(result.contains(small.getPath()));
        // Picks whichever returned path is not the small one.
        String shrunk = result.get(result.indexOf(small.getPath()) == 0 ? 1 : 0);
        assertNotEquals(large.getPath(), shrunk);
        assertTrue(new File(shrunk).length() < large.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, so the dimensions are read without loading the pixels.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(shrunk)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // 1600 by 1200 halved gives 800 by 600, which keeps the 4:3 ratio.
        assertEquals(800, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
    }
}
