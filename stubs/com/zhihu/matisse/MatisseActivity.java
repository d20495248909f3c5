// Stand-in for Matisse's picker (com.zhihu.matisse, not served): a grid of the device's images,
// each thumbnail loaded through the image engine; a tap toggles an image, the button returns them.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    static ImageEngine engine;
    private final List<Uri> images = new ArrayList<>();
    private final List<Uri> chosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Every image is listed, with no MIME filter or count limit, unlike Matisse's configurable
        // picker.
        try (Cursor c = getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) images.add(ContentUris.withAppendedId(base, c.getLong(0)));
        }
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return images.size(); }
            public Object getItem(int position) { return images.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = view != null ? (ImageView) view : new ImageView(MatisseActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setAlpha(chosen.contains(images.get(position)) ? 0.4f : 1f);
                engine.loadThumbnail(MatisseActivity.this, size, new ColorDrawable(Color.LTGRAY), image, images.get(position));
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Uri uri = images.get(position);
            if (!chosen.remove(uri)) chosen.add(uri);
            view.setAlpha(chosen.contains(uri) ? 0.4f : 1f);
        });
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            // An empty choice finishes without setting a result, so the caller gets
            // RESULT_CANCELED; the picked Uris go back as ClipData items, not in Matisse's result
            // extras.
            if (!chosen.isEmpty()) {
                ClipData clip = ClipData.newRawUri(null, chosen.get(0));
                for (Uri uri : chosen.subList(1, chosen.size())) clip.addItem(new ClipData.Item(uri));
                Intent data = new Intent();
                data.setClipData(clip);
                data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                setResult(RESULT_OK, data);
            }
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(grid);
        setContentView(root);
    }
}
