/*
 * Builds a vertical pair of text views in code, the value on top and the label beneath, and
 * exposes only the value for reading and changing; the label is fixed once the view is inflated.
 */
package com.bz.ziti.diy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A value over its label (e.g. ￥300 over 总工钱): the layout's android:text is the label, contentText the value. */
public class MultipleTextView extends LinearLayout {
    private final TextView content;

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(0xFF333333);
        content.setTextSize(16);
        addView(content);
        TextView label = new TextView(context);
        // Only android:text is read, so index 0 of the returned array is that attribute; if the
        // layout gives no text, the label stays empty. The array is recycled right after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        label.setTextColor(0xFF999999);
        label.setTextSize(12);
        addView(label);
    }

    public CharSequence getContentText() {
        return content.getText();
    }

    public void setContentText(CharSequence text) {
        content.setText(text);
    }
}
