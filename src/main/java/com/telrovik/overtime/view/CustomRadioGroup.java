/*
 * Gives radio-group behaviour to RadioButtons placed at any depth under this layout. After
 * inflation it walks the whole view tree once and hooks every RadioButton it finds. When one of
 * them becomes checked, a second walk unchecks every other RadioButton, and then the listener
 * receives the checked button's id.
 */
package com.telrovik.overtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/** A radio group whose buttons may sit at any depth below it: checking one unchecks the others. */
public class CustomRadioGroup extends LinearLayout {
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs once, after inflation, so RadioButtons added later through addView are never
        // hooked and do not take part in the group.
        watch(this);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(this::onChecked);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watch(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void onChecked(CompoundButton button, boolean checked) {
        // Unchecking a button also fires this callback. Returning early stops the unchecks made by
        // uncheckOthers from starting new walks or reaching the listener.
        if (!checked) {
            return;
        }
        uncheckOthers(this, button);
        if (listener != null) {
            // The other buttons are already unchecked at this point, so the listener sees a group
            // in which only this button is checked.
            listener.onCheckedChanged(this, button.getId());
        }
    }

    private void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof RadioButton && view != checked) {
            ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                uncheckOthers(((ViewGroup) view).getChildAt(i), checked);
            }
        }
    }
}
