/*
 * Builds a month title bar by inflating view_month_title straight into this ConstraintLayout and
 * keeping its text and two arrow images. Callers read or replace the shown text and attach their
 * own handlers to the arrows through the getters.
 */
package com.telrovik.overtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.telrovik.overtime.R;

public class MonthTitleView extends ConstraintLayout {

    private TextView tvTime;
    private ImageView ivArrowLeft;
    private ImageView ivArrowRight;

    public MonthTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the children, so init() must run after this line to
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_month_title, this);
        init();
    }

    private void init() {
        tvTime = findViewById(R.id.tvTime);
        ivArrowLeft = findViewById(R.id.ivArrowLeft);
        ivArrowRight = findViewById(R.id.ivArrowRight);
    }

    public ImageView getIvArrowLeft() {
        return ivArrowLeft;
    }

    public ImageView getIvArrowRight() {
        return ivArrowRight;
    }

    public String getTime(){
        return tvTime.getText().toString();
    }

    public void setTime(String time){
        tvTime.setText(time);
    }

    /**
     * The margin is the status bar height plus 8dp, e.g. a 72px bar at density 3 gives 72 + 24 =
     * 96px. The cast needs the params to be ConstraintLayout.LayoutParams, so the view must
     * already be attached to a parent that supplies that type.
     */
    public void setTopMargin() {
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.topMargin = QMUIStatusBarHelper.getStatusbarHeight(getContext()) + SizeUtils.dp2px(8);
        setLayoutParams(params);
    }

}
