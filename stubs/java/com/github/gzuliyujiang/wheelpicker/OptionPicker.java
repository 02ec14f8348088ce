/* Stand-in for AndroidPicker's OptionPicker (com.github.gzu-liyujiang.AndroidPicker:WheelPicker): a bottom dialog listing options. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends Dialog {

    private final LinearLayout list;
    private final List<Object> data = new ArrayList<>();
    private int position;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        setContentView(PickerViews.frame(activity, scroll, this::dismiss, () -> pick(position)));
        PickerViews.placeAtBottom(getWindow());
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        showItems();
    }

    public void setDefaultPosition(int position) {
        this.position = position;
        showItems();
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        onOptionPickedListener = listener;
    }

    // Tapping an option picks it; 确定 picks the current (default) one.
    private void pick(int index) {
        if (index >= 0 && index < data.size() && onOptionPickedListener != null) {
            onOptionPickedListener.onOptionPicked(index, data.get(index));
        }
        dismiss();
    }

    private void showItems() {
        list.removeAllViews();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.size(); i++) {
            int index = i;
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(data.get(i)));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
            item.setSelected(i == position);
            item.setTextColor(i == position ? Color.rgb(0x3C, 0x86, 0xF4) : Color.DKGRAY);
            item.setOnClickListener(v -> pick(index));
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
