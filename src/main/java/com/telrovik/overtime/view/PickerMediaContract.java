/*
 * Bridges the Activity Result API to the media picker screen. createIntent puts the parameter into
 * the launch intent and stores its request code in a field, and parseResult tags its result with
 * that code, so each result reflects the latest createIntent call on this instance.
 */
package com.telrovik.overtime.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.telrovik.overtime.activity.PickerMediaActivity;
import com.telrovik.overtime.entity.PickerMediaParameter;
import com.telrovik.overtime.entity.PickerMediaResult;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    /**
     * Kept when createIntent receives a null parameter or has not run yet.
     */
    private int requestCode = 1001;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter parameter) {
        Intent intent = new Intent(context, PickerMediaActivity.class);
        if (parameter != null) {
            requestCode = parameter.getRequestCode();
            intent.putExtra("PickerMediaOptions", parameter);
            intent.putExtra("PickerMedia", parameter.getPickerData());
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        PickerMediaResult result = new PickerMediaResult(requestCode);
        // 1000 is the result code the picker activity sets when media was chosen
        if (resultCode == 1000 && intent != null) {
            // Chosen items come back under the same extra key that carried the options out.
            ArrayList pickerMediaList = intent.getParcelableArrayListExtra("PickerMediaOptions");
            // A missing or empty list still yields a result carrying the request code, just
            // without data.
            if (pickerMediaList != null && pickerMediaList.size() > 0) {
                result.addData(pickerMediaList);
            }
        }
        return result;
    }
}
