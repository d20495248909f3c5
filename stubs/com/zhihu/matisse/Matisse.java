// Stand-in for Matisse (com.zhihu.matisse, not served): reads the images a picker returned.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    /**
     * The chosen image Uris of a picker result: every item of the clip data, else the single data
     * Uri. Empty when there is none.
     */
    public static List<Uri> b(Intent data) {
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
