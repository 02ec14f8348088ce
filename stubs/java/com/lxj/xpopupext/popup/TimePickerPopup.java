/* Stand-in for XPopupExt's TimePickerPopup (com.github.li-xiaojun:XPopupExt): a bottom popup picking a year and month. */
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerPopup extends BottomPopupView {

    public enum Mode {
        YM
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private Calendar date = Calendar.getInstance();
    private TimePickerListener listener;

    public TimePickerPopup(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = textButton(context, "取消");
        Button confirm = textButton(context, "确定");
        View gap = new View(context);
        buttons.addView(cancel);
        buttons.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        buttons.addView(confirm);
        panel.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, 0, 0, (int) (16 * density));
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        wheels.addView(yearPicker);
        wheels.addView(label(context, "年"));
        wheels.addView(monthPicker);
        wheels.addView(label(context, "月"));
        panel.addView(wheels);
        showDate();

        NumberPicker.OnValueChangeListener change = (picker, oldValue, newValue) -> {
            readDate();
            if (listener != null) {
                listener.onTimeChanged(date.getTime());
            }
        };
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            readDate();
            if (listener != null) {
                listener.onTimeConfirm(date.getTime(), v);
            }
            dismiss();
        });

        addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    // Only year-month is offered.
    public TimePickerPopup setMode(Mode mode) {
        // The mode argument is ignored here, unlike XPopupExt, where setMode chooses which wheels
        // the picker shows.
        return this;
    }

    public TimePickerPopup setDefaultDate(Calendar calendar) {
        date = (Calendar) calendar.clone();
        showDate();
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        this.listener = listener;
        return this;
    }

    private void showDate() {
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, date.get(Calendar.YEAR))));
        monthPicker.setValue(date.get(Calendar.MONTH) + 1);
    }

    // Year and month from the wheels; the day of the default date is kept, within the month's length.
    private void readDate() {
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.YEAR, yearPicker.getValue());
        date.set(Calendar.MONTH, monthPicker.getValue() - 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private static Button textButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setBackground(null);
        return button;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        return view;
    }
}
