/* Stand-in for QMUI's QMUITipDialog (com.qmuiteam:qmui): a small dark dialog with an icon and a tip word. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            return create(true);
        }

        public QMUITipDialog create(boolean cancelable) {
            QMUITipDialog dialog = new QMUITipDialog(context);
            dialog.setCancelable(cancelable);
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(padding, padding, padding, padding);
            root.setMinimumWidth((int) (120 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(12 * density);
            root.setBackground(background);

            if (iconType == ICON_TYPE_LOADING) {
                root.addView(new ProgressBar(context));
            } else if (iconType == ICON_TYPE_SUCCESS || iconType == ICON_TYPE_FAIL || iconType == ICON_TYPE_INFO) {
                TextView icon = new TextView(context);
                // Success, fail and info show a text glyph in this stub, unlike QMUI, which shows
                // an icon image.
                icon.setText(iconType == ICON_TYPE_SUCCESS ? "✓" : iconType == ICON_TYPE_FAIL ? "✕" : "!");
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                icon.setTextColor(Color.WHITE);
                icon.setGravity(Gravity.CENTER);
                root.addView(icon);
            }
            if (!TextUtils.isEmpty(tipWord)) {
                TextView word = new TextView(context);
                word.setText(tipWord);
                word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                word.setTextColor(Color.WHITE);
                word.setGravity(Gravity.CENTER);
                word.setPadding(0, root.getChildCount() > 0 ? padding / 2 : 0, 0, 0);
                root.addView(word);
            }

            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
