/*
 * Runs the account login screen. Clicks reach loginBtnClick, which toggles password visibility or
 * the agreement checkbox, opens the agreement pages, or calls attemptLogin. attemptLogin checks
 * the inputs and hands them to doLogin, which posts a form request. On success doLogin stores the
 * user, broadcasts a UserEvent and finishes with RESULT_OK. The isBuy flag, read in initViews,
 * decides whether a non-VIP user is sent on to the VIP center after login.
 */
package com.telrovik.overtime.loginAndVip.ui;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrovik.overtime.App;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.PrivacyActivity;
import com.telrovik.overtime.base.BaseActivity;
import com.telrovik.overtime.loginAndVip.model.ApiModel;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.loginAndVip.model.UserEvent;
import com.telrovik.overtime.helper.CryptoUtil;
import com.telrovik.overtime.manager.UserManager;
import com.rxjava.rxlife.RxLife;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class LoginActivity extends BaseActivity {

    /**
     * True only when the caller passed the isBuy extra as true. It is read once in initViews and
     * checked only after a successful login.
     */
    private boolean isBuy;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) getCachedView(R.id.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(v -> finish());
        ((QMUITopBarLayout) getCachedView(R.id.topBar)).setBackgroundAlpha(0);
        // A missing extra defaults to false, so a plain login never redirects to the VIP center.
        isBuy = getIntent().getBooleanExtra("isBuy", false);
    }

    /**
     * Finds which view was clicked by comparing it with each cached view in turn. A view that
     * matches none of them is ignored.
     */
    public final void loginBtnClick(View v) {
        if (v.equals(getCachedView(R.id.passwordOp))) {//显示密码/隐藏密码
            // The toggle's selected state records whether the password is visible: selected shows
            // plain text and unselected masks it. The caret is then moved to the end of the text.
            getCachedView(R.id.passwordOp).setSelected(!getCachedView(R.id.passwordOp).isSelected());
            if (getCachedView(R.id.passwordOp).isSelected()) {
                ((QMUIAlphaImageButton) getCachedView(R.id.passwordOp)).setImageResource(R.mipmap.login_password_show);
                ((EditText) getCachedView(R.id.etPassword)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) getCachedView(R.id.passwordOp)).setImageResource(R.mipmap.login_password_hide);
                ((EditText) getCachedView(R.id.etPassword)).setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            ((EditText) getCachedView(R.id.etPassword)).setSelection(((EditText) getCachedView(R.id.etPassword)).length());
        } else if (v.equals(getCachedView(R.id.loginButton))) {//登录
            attemptLogin();
        } else if (v.equals(getCachedView(R.id.agreeLayout))) {//选择
            // The checkbox's selected flag is the agreement state that attemptLogin requires
            // before it logs in.
            getCachedView(R.id.agreeCheckbox).setSelected(!getCachedView(R.id.agreeCheckbox).isSelected());
            ((ImageView) getCachedView(R.id.agreeCheckbox)).setImageResource(getCachedView(R.id.agreeCheckbox).isSelected() ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
        } else if (v.equals(getCachedView(R.id.privacyAgreement))) {
            // 1 opens the user agreement, 0 the privacy policy.
            PrivacyActivity.Companion.start(this, 1);
        } else if (v.equals(getCachedView(R.id.privacyPolicy))) {
            PrivacyActivity.Companion.start(this, 0);
        }
    }

    /**
     * Checks the account, then the password, then the agreement. The first failure shows its tip
     * anchored on the agreement row and stops, so a request is sent only when all three checks
     * pass. Only empty text fails, so a value made of spaces counts as filled.
     */
    private void attemptLogin() {
        String account = ((EditText) getCachedView(R.id.etAccount)).getText().toString();
        if(account.length() == 0) {
            showTip(((LinearLayout) getCachedView(R.id.agreeLayout)), "请输入账号");
            return;
        }
        String password = ((EditText) getCachedView(R.id.etPassword)).getText().toString();
        if(password.length() == 0) {
            showTip(((LinearLayout) getCachedView(R.id.agreeLayout)), "请输入密码");
            return;
        }
        if (!((ImageView) getCachedView(R.id.agreeCheckbox)).isSelected()) {
            showTip(((LinearLayout) getCachedView(R.id.agreeLayout)), "请阅读并勾选用户协议");
            return;
        }
        doLogin(account, password);

    }

    private void doLogin(String username, String password) {
        showLoading("正在登录...");
        // The password is encrypted before sending, and the same encrypted value is later stored
        // on the saved user.
        String encryptedPassword = CryptoUtil.encrypt(password);
        RxHttpFormParam request = RxHttp.postForm("api/dologin");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", username);
        request.add("pwd", encryptedPassword);
        Application context = App.getContext();
        request.add("packageName", context.getPackageName());
        // The response is parsed into an ApiModel, and the subscription goes through
        // RxLife.to(this). Both callbacks start by hiding the loading view.
        request.asClass(ApiModel.class).to(RxLife.to(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                dismissLoading();
                // Only code 200 counts as success. Any other code shows the server's message, or a
                // generic network message when that message is empty.
                if (apiModel.getCode() == 200) {
                    Toast toast = Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT);
                    toast.show();
                    User user = apiModel.getObj();
                    // The user gets the encrypted password before saving, so UserManager keeps the
                    // encrypted form, not the text that was typed.
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserEvent());
                    // In a buying flow, a user with isVip 0 is sent to the VIP center. In every
                    // successful case this screen then returns RESULT_OK and closes.
                    if (isBuy && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(LoginActivity.this, VipCenterActivity.class, new Pair[0]);
                    }
                    LoginActivity.this.setResult(Activity.RESULT_OK);
                    LoginActivity.this.finish();
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    showError(((LinearLayout) getCachedView(R.id.agreeLayout)), "网络异常，请重试！");
                } else {
                    showError(((LinearLayout) getCachedView(R.id.agreeLayout)), apiModel.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                // A request that errors also hides the loading view and shows a fixed failure
                // text.
                dismissLoading();
                showError(((LinearLayout) getCachedView(R.id.agreeLayout)), "登录失败");
            }
        });
    }

    private HashMap viewCache;

    // 缓存 findViewById 的结果
    public View getCachedView(int id) {
        // Same lazy id-to-view cache as in the feedback screen. A null lookup is stored but
        // retried on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
            return view;
        }
        return view;
    }
}
