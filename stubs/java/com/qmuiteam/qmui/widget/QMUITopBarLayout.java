/* Stand-in for QMUI's QMUITopBarLayout (com.qmuiteam:qmui): a title bar with left/right buttons. */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.telrovik.overtime.R;

public class QMUITopBarLayout extends RelativeLayout {

    private final LinearLayout leftArea;
    private final LinearLayout rightArea;
    private final TextView titleView;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));

        leftArea = new LinearLayout(context);
        leftArea.setOrientation(LinearLayout.HORIZONTAL);
        leftArea.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftArea, leftParams);

        rightArea = new LinearLayout(context);
        rightArea.setOrientation(LinearLayout.HORIZONTAL);
        rightArea.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightArea, rightParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxWidth(dp(240));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        // The back button uses the platform's ic_menu_revert drawable in this stub, unlike QMUI,
        // which uses its own top-bar back icon.
        QMUIAlphaImageButton button = addLeftImageButton(android.R.drawable.ic_menu_revert, R.id.qmui_topbar_item_left_back);
        button.setContentDescription("返回");
        return button;
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = textButton(text, viewId);
        // Each new right button goes to the left of the ones already there.
        rightArea.addView(button, 0);
        return button;
    }

    public Button addLeftTextButton(String text, int viewId) {
        Button button = textButton(text, viewId);
        leftArea.addView(button);
        return button;
    }

    // 0 makes the bar's background transparent.
    public void setBackgroundAlpha(int alpha) {
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(alpha);
        }
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        if (viewId != 0) {
            button.setId(viewId);
        }
        button.setImageResource(drawableResId);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setBackground(null);
        int padding = dp(12);
        button.setPadding(padding, padding, padding, padding);
        leftArea.addView(button, new LinearLayout.LayoutParams(dp(48), dp(48)));
        return button;
    }

    private Button textButton(String text, int viewId) {
        Button button = new Button(getContext());
        if (viewId != 0) {
            button.setId(viewId);
        }
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.DKGRAY);
        button.setBackground(null);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(dp(12), 0, dp(12), 0);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
