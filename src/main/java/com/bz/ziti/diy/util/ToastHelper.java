/*
 * Shows a custom toast inflated from view_toast, with an icon and a message. showError and
 * showInfo each build a new helper on the application context and apply a different icon. On an
 * instance, initToast must run before any setter or show, because it creates the Toast and finds
 * the two child views those methods use.
 */
package com.bz.ziti.diy.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrovik.overtime.App;
import com.telrovik.overtime.R;

public class ToastHelper {

    private Context context;
    private Toast toast = null;
    private TextView messageView;
    private ImageView iconView;

    public ToastHelper(Context context) {
        this.context = context;
    }

    //显示错误提示
    public static void showError(String msg){
        // Each call makes a new helper and a new Toast rather than reusing one.
        ToastHelper toast = new ToastHelper(App.getInstance());
        toast.initToast();
        toast.setIconResource(R.mipmap.icon_toast_error);
        toast.setMessage(msg);
        toast.show();
    }

    //显示信息提示
    public static void showInfo(String msg){
        ToastHelper toast = new ToastHelper(App.getInstance());
        toast.initToast();
        toast.setIconResource(R.mipmap.icon_toast_info);
        toast.setMessage(msg);
        toast.show();
    }

    //初始化toast配置
    public void initToast() {
        // The null check makes repeated calls on one instance inflate the view only once. The
        // defaults it sets (centered, short) can be changed afterwards through setPosition and
        // setDuration.
        if (toast == null) {
            toast = new Toast(context);
            // The view is inflated with no parent and not attached, because the Toast takes
            // ownership of it through setView.
            View toastView = LayoutInflater.from(context).inflate(R.layout.view_toast, null,false);
            messageView = toastView.findViewById(R.id.tvErrorTips);
            iconView = toastView.findViewById(R.id.ivToastIcon);
            toast.setView(toastView);
            setPosition(Gravity.CENTER);
            setDuration(Toast.LENGTH_SHORT);
        }
    }
    /**
     * 设置文字提示位置
     * @param gravity Gravity（in android view.Gravity）
     */
    public void setPosition(int gravity) {
        // Zero x and y offsets put the toast exactly at the gravity position.
        toast.setGravity(gravity, 0, 0);
    }

    /**
     * 设置文字显示的图标
     * @param resId 图片资源索引
     */
    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    /***
     * 设置文字显示的长度
     * @param duration Toast.LENGTH_LONG/Toast.LENGTH_SHORT
     */
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    /**
     * 设置文字显示的文本
     * @param message 提示文字
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /*****
     * 显示自定义的文字提示
     */
    public void show() {
        toast.show();
    }
}
