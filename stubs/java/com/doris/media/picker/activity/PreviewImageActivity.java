/*
 * Stand-in for the Doris media picker's PreviewImageActivity (com.github.doris:MediaPicker): shows
 * the image at the path given in "MediaPickerPreviewOptions" (local files and content URIs; there
 * is no network). A tap closes it.
 */
package com.doris.media.picker.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.doris.media.picker.model.MediaPickerPreviewParameter;

import java.io.InputStream;

public class PreviewImageActivity extends Activity {
    static final String EXTRA_PARAMETER = "MediaPickerPreviewOptions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.setOnClickListener(v -> finish());
        setContentView(root);

        MediaPickerPreviewParameter parameter = getIntent().getParcelableExtra(EXTRA_PARAMETER);
        Bitmap bitmap = parameter == null ? null : decode(PreviewSource.toUri(parameter.getPath()));
        if (bitmap != null) {
            ImageView image = new ImageView(this);
            image.setTransitionName("sharedView");
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap(bitmap);
            image.setOnClickListener(v -> finish());
            root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            TextView text = new TextView(this);
            text.setText("无法预览该图片");
            text.setTextColor(Color.WHITE);
            root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** The image scaled down to about the screen size, or null. */
    private Bitmap decode(Uri uri) {
        if (uri == null || !("file".equals(uri.getScheme()) || "content".equals(uri.getScheme()))) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int screen = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= screen) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
