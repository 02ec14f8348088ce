/*
 * Base for the app's QMUI fragments. onCreateView inflates getLayoutId, binds views with
 * ButterKnife and calls initViews. onViewCreated then calls initView each time, and lazyLoad on
 * the first call only. It shows one info tip at a time, sends request code 1025 to
 * handleSystemPermissionBack, and on destroy leaves EventBus and cancels its dialogs.
 */
package com.telrovik.overtime.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected Activity activity;
    protected Context context;
    protected Context mContext;
    protected Activity mActivity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * Set to false after the first lazyLoad, so later view recreations on the same instance skip
     * it.
     */
    private boolean needLazyLoad = true;

    @Override
    protected View onCreateView() {
        // The context fields are refreshed on every view creation, before initViews can use them.
        activity = getActivity();
        context = getContext();
        mContext = context;
        mActivity = activity;
        // 加载布局
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        // 绑定控件
        ButterKnife.bind(this, view);
        // 初始化控件
        initViews();
        return view;
    }

    // 首次回调时执行一次懒加载
    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // initView runs after initViews, which onCreateView has already called on the same view.
        initView();
        if (needLazyLoad)
        {
            lazyLoad();
            needLazyLoad = false;
        }
    }

    protected abstract int getLayoutId();

    // 懒加载方法
    protected void lazyLoad()  {}

    // 初始化控件
    protected void initViews() {}

    // Sets up the views once they are the fragment's view (the work-book fragments' name for it).
    protected void initView() {}

    /** A short tip over the screen, closed after a second; a new tip first closes the one before. */
    protected void showTip(View container, String tips) {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tips).create();
        tipDialog.show();
        // The method reference binds the dialog created here, so a later tip swapping the field
        // does not change which dialog this closes.
        container.postDelayed(tipDialog::dismiss, 1000L);
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void handleSystemPermissionBack() {
        // Only logs by default; subclasses override it to react to the return from the settings
        // page.
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页返回
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment being torn
        // down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

}
