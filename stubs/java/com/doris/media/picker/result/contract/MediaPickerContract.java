/* Stand-in for the Doris media picker's MediaPickerContract (com.github.doris:MediaPicker): starts the picker, reads its answer. */
package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.activity.MediaPickerActivity;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    /** Request code of the last launch, for a cancelled pick that brings no Intent back. */
    private int lastRequestCode;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        lastRequestCode = input.getRequestCode();
        return new Intent(context, MediaPickerActivity.class)
                .putExtra(MediaPickerActivity.EXTRA_PARAMETER, input);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new MediaPickerResult(false, lastRequestCode, new ArrayList<>());
        }
        List<String> paths = intent.getStringArrayListExtra(MediaPickerActivity.EXTRA_PATHS);
        int requestCode = intent.getIntExtra(MediaPickerActivity.EXTRA_REQUEST_CODE, lastRequestCode);
        return new MediaPickerResult(paths != null, requestCode, paths != null ? paths : new ArrayList<>());
    }
}
