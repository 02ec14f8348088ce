/*
 * Shows a fixed dialog with three buttons that cannot be dismissed by back or by an outside tap.
 * Each button reports its choice to an optional VipTipListener and then closes the dialog. Views
 * are looked up and wired in onCreate, which runs on the first show().
 */
package com.telrovik.overtime.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.telrovik.overtime.R;

public class NewUserVipTipsDialog extends Dialog {
    public VipTipListener mListener;
    private QMUIAlphaImageButton ivGoMain;
    private QMUIAlphaImageButton ivShowAd;
    private QMUIAlphaImageButton ivClose;

    public NewUserVipTipsDialog(@NonNull Context context, VipTipListener listener) {
        super(context, R.style.CustomDialog);
        this.mListener = listener;
    }

    /**
     * Each click handler null-checks the listener, so a null listener still lets the buttons close
     * the dialog.
     */
    private void onGoMainClick(View v) {
        if (mListener != null) {
            mListener.doGoMain();
        }
        NewUserVipTipsDialog.this.dismiss();
    }
    private void onCloseClick(View v) {
        if (mListener != null) {
            mListener.doClose();
        }
        NewUserVipTipsDialog.this.dismiss();
    }
    private void onShowAdClick(View v) {
        if (mListener != null) {
            mListener.doShowAd();
        }
        NewUserVipTipsDialog.this.dismiss();
    }
    private void initEvent() {
        ivGoMain.setOnClickListener(v -> onGoMainClick(v));
        ivClose.setOnClickListener(v -> onCloseClick(v));
        ivShowAd.setOnClickListener(v -> onShowAdClick(v));
    }

    private void initView() {
        ivGoMain = findViewById(R.id.ivGoMain);
        ivShowAd = findViewById(R.id.ivShowAd);
        ivClose = findViewById(R.id.ivClose);
    }

    /**
     * Sets the window to 80% of the display width, e.g. a 1080px-wide display gives an 864px
     * dialog.
     */
    private void setWidth() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        params.width = (int) (size.x * 0.8);
        getWindow().setAttributes(params);
    }

    /**
     * Construction alone builds no views; show() triggers onCreate, which inflates and wires them.
     */
    public static void showVipDialog(Context context, VipTipListener listener) {
        NewUserVipTipsDialog dialog = new NewUserVipTipsDialog(context, listener);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_user_vip_tips);
        setWidth();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initEvent();
    }



    public interface VipTipListener {
        public void doGoMain();
        public void doClose();
        public void doShowAd();
    }


}
