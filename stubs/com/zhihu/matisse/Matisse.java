// Stand-in for Matisse (com.zhihu.matisse, not served): starts its picker and reads the images a
// picker returned.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    /** Starts the picker for requestCode; it loads its thumbnails through engine. */
    public static void forResult(Activity activity, ImageEngine engine, int requestCode) {
        MatisseActivity.engine = engine;
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }

    /**
     * The chosen image Uris of a picker result: every item of the clip data, else the single data
     * Uri. Empty when there is none.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data == null) return result;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) result.add(uri);
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return result;
    }
}
