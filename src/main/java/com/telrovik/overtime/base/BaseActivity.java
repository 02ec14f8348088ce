/*
 * Base for the app's screens. onCreate sets the status bar mode and the opening transition, then
 * runs initBeforeView, sets the getLayoutId layout, binds views with ButterKnife and calls init
 * for subclasses to fill in. It tracks one tip dialog and one loading dialog, and each show closes
 * the tracked one before replacing it. A result with request code 1025 goes to
 * handleSystemPermissionBack and onRefresh; other results go to handleActivityResult. On destroy
 * it leaves EventBus and cancels both dialogs.
 */
package com.telrovik.overtime.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * All four context fields point at this activity from onCreate on and are null before it.
     */
    protected BaseActivity activity;
    protected Context context;
    protected BaseActivity mActivity;
    protected Context mContext;
    /**
     * Only one loading dialog is tracked at a time, and a new one dismisses the tracked one first.
     */
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    protected void dismissLoadingDialog() {
        // The reference is kept after dismissing, so onDestroy can still cancel it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void registerEventBus() {
        // The check matters because EventBus throws when the same subscriber registers twice, so
        // calling this more than once is harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void showSuccessTip(View container, String tips) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(tips);
        tipDialog = builder.create();
        tipDialog.show();
        // The tip closes after one second, and only if it is still showing. A later tip first
        // closes this one, and each callback closes only its own tip.
        container.postDelayed(tipDialog::dismiss, 1000L);
    }

    protected void showLoading() {
        showLoadingMessage("");
    }

    protected void showLoadingMessage(String message) {
        // The previous loading dialog reference is replaced here, so it is dismissed first in case
        // it is still showing.
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    protected void showLoadingNotCancelable() {
        showLoadingMessageNotCancelable("");
    }

    protected void showLoadingMessageNotCancelable(String message) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        // create(false) builds a loading dialog the user cannot cancel with back or an outside
        // tap.
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    protected void showFailTip(View container, String tips) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(tips);
        tipDialog = builder.create();
        tipDialog.show();
        container.postDelayed(tipDialog::dismiss, 1000L);
    }

    protected void showInfoTip(View container, String tips) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(tips);
        tipDialog = builder.create();
        tipDialog.show();
        container.postDelayed(tipDialog::dismiss, 1000L);
    }

    protected void handleSystemPermissionBack() {
        // Logs the return from the permission settings, then reloads through onRefresh.
        System.out.println("BaseActivity-turnSystemPermissionBack");
        onRefresh();
    }

    // The same tips and loading calls under the names the screens use.
    protected void showTip(View container, String tips) {
        showInfoTip(container, tips);
    }

    protected void showNormalTip(View container, String tips) {
        showInfoTip(container, tips);
    }

    protected void showTopBarMessage(View container, String tips) {
        showInfoTip(container, tips);
    }

    protected void showError(View container, String tips) {
        showFailTip(container, tips);
    }

    protected void showErrorTip(View container, String tips) {
        showFailTip(container, tips);
    }

    protected void showLoading(String message) {
        showLoadingMessage(message);
    }

    protected void hideLoading() {
        dismissLoadingDialog();
    }

    protected void hideWaitDialog() {
        dismissLoadingDialog();
    }

    protected void dismissLoading() {
        dismissLoadingDialog();
    }

    protected void showProgress(String message) {
        showLoadingMessage(message);
    }

    protected void showProjectLoading() {
        showLoading();
    }

    protected void showSaveLoading(String message) {
        showLoadingMessage(message);
    }

    protected void showLoadingTip(String message) {
        showLoadingMessage(message);
    }

    protected void showHint(View container, String tips) {
        showInfoTip(container, tips);
    }

    protected void showMessage(View container, String tips) {
        showInfoTip(container, tips);
    }

    protected void showErrorMessage(View container, String tips) {
        showFailTip(container, tips);
    }

    /** Reloads the screen's data, e.g. after the user comes back from the permission settings. */
    protected void onRefresh() {
    }

    /** The screen's back action. */
    protected void onBack() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the closing transition. overridePendingTransition takes effect only when called
        // right after finish.
        overridePendingTransition(2130771981, 2130771982);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页返回
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        } else {
            // Request code 1025 is handled above and never reaches handleActivityResult.
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar mode is chosen from isStatusBarLight before any content is set.
        if (isStatusBarLight()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        activity = this;
        mContext = this;
        mActivity = this;

        // Sets the opening transition for this screen.
        overridePendingTransition(2130772050, 2130772051);
        // initBeforeView runs before the layout is set, so no views are bound while it runs.
        initBeforeView();
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout. init then runs with the bound fields ready.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching a screen that is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Dialogs still open are cancelled so they do not outlive the window they are attached to.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Returning true picks the light status bar mode in onCreate; a subclass overrides this to get
     * the dark mode.
     */
    protected boolean isStatusBarLight() {
        return true;
    }

    /**
     * Layout resource that onCreate sets as the content view.
     */
    protected abstract int getLayoutId();

    protected void initBeforeView() {
    }

    /**
     * Called once from onCreate, after views are bound.
     */
    protected void init() {
        initViews();
    }

    protected void initViews() {
    }

    /**
     * Receives every activity result except request code 1025.
     */
    protected void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

}
