/*
 * Stand-in for the Doris media picker's PreviewVideoActivity (com.github.doris:MediaPicker): plays
 * the video at the given path in a VideoView.
 */
package com.doris.media.picker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.doris.media.picker.model.MediaPickerPreviewParameter;

public class PreviewVideoActivity extends Activity {
    public static void start(Context context, MediaPickerPreviewParameter parameter) {
        Intent intent = new Intent(context, PreviewVideoActivity.class)
                .putExtra(PreviewImageActivity.EXTRA_PARAMETER, parameter);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);

        MediaPickerPreviewParameter parameter = getIntent().getParcelableExtra(PreviewImageActivity.EXTRA_PARAMETER);
        Uri uri = parameter == null ? null : PreviewSource.toUri(parameter.getPath());
        if (uri == null) {
            finish();
            return;
        }
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MediaController controller = new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);
        video.setOnErrorListener((mp, what, extra) -> {
            finish();
            return true;
        });
        video.setVideoURI(uri);
        video.start();
    }
}
