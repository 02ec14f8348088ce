/*
 * Runs the account sign-up screen, with a WeChat sign-in as the other way in. Button clicks arrive
 * at registerBtnClick, which toggles password visibility, flips the agreement checkbox, opens the
 * policy pages or starts one of two chains. The password chain is checkAndRegister, then
 * registerWithPassword. The WeChat chain is startWechatLogin, fetchWechatAccessToken,
 * fetchWechatUserInfo, registerWithWechat, and loginWithPassword when the account already exists.
 * Each successful chain saves the returned user, posts a UserEvent, opens the VIP center only when
 * isBuy is set and the user is not VIP, and then closes the screen.
 */
package com.telrovik.overtime.loginAndVip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrovik.overtime.App;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.PrivacyActivity;
import com.telrovik.overtime.base.BaseActivity;
import com.telrovik.overtime.loginAndVip.model.ApiModel;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.loginAndVip.model.UserEvent;
import com.telrovik.overtime.loginAndVip.wechatpay.WechatLoginModel;
import com.telrovik.overtime.loginAndVip.wechatpay.WechatUserInfo;
import com.telrovik.overtime.helper.CryptoUtil;
import com.telrovik.overtime.manager.UserManager;
import com.telrovik.overtime.helper.WechatAuthHelper;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Every error or tip in this screen is anchored to the agreeLayout view, which each branch looks
 * up through findViewCached.
 */
public final class RegisterActivity extends BaseActivity {
    public static final Companion companion = new Companion();

    /**
     * Comes from the "isBuy" intent extra read in initViews, and is forwarded to LoginActivity.
     * After a successful sign-in it decides whether the VIP center is opened before this screen
     * closes.
     */
    private boolean isBuy;

    /**
     * Maps view ids to views for findViewCached; it is created on first use.
     */
    private HashMap viewCache;

    // Looks up a view by id once and caches it for later calls.
    public View findViewCached(int id) {
        // Lazy creation means no map exists until the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null result from findViewById is stored too, but get returns null for it, so a missing
        // id is looked up again on every call.
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(id, found);
        return found;
    }

    /**
     * Delegates to Companion.start, which does nothing when context is null.
     */
    public static final void launch(Context context, boolean isBuy) {
        companion.start(context, isBuy);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, boolean isBuy) {
            if (context != null) {
                // Passes isBuy as a "isBuy" extra, the same key initViews reads back with a
                // default of false.
                AnkoInternals.internalStartActivity(context, RegisterActivity.class, new Pair[]{TuplesKt.to("isBuy", Boolean.valueOf(isBuy))});
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setBackgroundAlpha(0);
        // Closes this screen when the password login screen reports success.
        final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    RegisterActivity.this.finish();
                }
            }
        });
        // Adds the text button on the right that opens the password login screen.
        Button button = ((QMUITopBarLayout) findViewCached(R.id.topBar)).addRightTextButton("密码登录", R.id.top_bar_right_text);
        button.setTextColor(Color.parseColor("#AEAEAE"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                // isBuy is read when the button is clicked, not when the listener is built, so it
                // holds the value set at the end of this method.
                intent.putExtra("isBuy", RegisterActivity.this.isBuy);
                launcher.launch(intent);
            }
        });
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");
        // Assigned last, but no listener above reads it until a click, so the order does not
        // matter for them.
        this.isBuy = getIntent().getBooleanExtra("isBuy", false);
    }

    /**
     * Matches the clicked view by identity against the cached views, so each branch handles
     * exactly one control, and a view not listed here is ignored.
     */
    public final void registerBtnClick(View view) {
        EditText editText;
        TransformationMethod transformationMethod;
        if (view == findViewCached(R.id.passwordOp)) {
            // The selected state is the visibility flag: selected means the password is shown as
            // plain text, unselected means it is masked.
            findViewCached(R.id.passwordOp).setSelected(!findViewCached(R.id.passwordOp).isSelected());
            if (findViewCached(R.id.passwordOp).isSelected()) {
                ((QMUIAlphaImageButton) findViewCached(R.id.passwordOp)).setImageResource(R.mipmap.login_password_show);
                editText = (EditText) findViewCached(R.id.etPassword);
                transformationMethod = HideReturnsTransformationMethod.getInstance();
            } else {
                ((QMUIAlphaImageButton) findViewCached(R.id.passwordOp)).setImageResource(R.mipmap.login_password_hide);
                editText = (EditText) findViewCached(R.id.etPassword);
                transformationMethod = PasswordTransformationMethod.getInstance();
            }
            editText.setTransformationMethod(transformationMethod);
            ((EditText) findViewCached(R.id.etPassword)).setSelection(((EditText) findViewCached(R.id.etPassword)).length());
        } else if (view == findViewCached(R.id.password1Op)) {
            findViewCached(R.id.password1Op).setSelected(!findViewCached(R.id.password1Op).isSelected());
            if (findViewCached(R.id.password1Op).isSelected()) {
                ((QMUIAlphaImageButton) findViewCached(R.id.password1Op)).setImageResource(R.mipmap.login_password_show);
                editText = (EditText) findViewCached(R.id.etPassword1);
                transformationMethod = HideReturnsTransformationMethod.getInstance();
            } else {
                ((QMUIAlphaImageButton) findViewCached(R.id.password1Op)).setImageResource(R.mipmap.login_password_hide);
                editText = (EditText) findViewCached(R.id.etPassword1);
                transformationMethod = PasswordTransformationMethod.getInstance();
            }
            editText.setTransformationMethod(transformationMethod);
            ((EditText) findViewCached(R.id.etPassword1)).setSelection(((EditText) findViewCached(R.id.etPassword1)).length());
        } else if (view == findViewCached(R.id.registerBtn)) {
            checkAndRegister();
        } else if (view == findViewCached(R.id.wechatLoginBtn)) {
            startWechatLogin();
        } else if (view == findViewCached(R.id.agreeLayout)) {
            // The checkbox image's selected state is the single record of agreement that
            // checkAndRegister and startWechatLogin both read.
            findViewCached(R.id.agree).setSelected(!findViewCached(R.id.agree).isSelected());
            ((ImageView) findViewCached(R.id.agree)).setImageResource(findViewCached(R.id.agree).isSelected() ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
        } else if (view == findViewCached(R.id.userAgreement)) {
            PrivacyActivity.Companion.start(this, 1);
        } else if (view == findViewCached(R.id.privacyPolicy)) {
            PrivacyActivity.Companion.start(this, 0);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one tip: empty
     * account, account shorter than 6, empty password, password shorter than 6, confirmation
     * mismatch, agreement unchecked. For example, account "abc12" has length 5 and fails the
     * second check, so the password fields are never read.
     */
    private final void checkAndRegister() {
        String account = ((EditText) findViewCached(R.id.etAccount)).getText().toString();
        if (account.length() == 0) {
            showNormalTip((LinearLayout) findViewCached(R.id.agreeLayout), "请输入账号");
        } else if (account.length() < 6) {
            showNormalTip((LinearLayout) findViewCached(R.id.agreeLayout), "账号的长度不能少于6个字符");
        } else {
            String password = ((EditText) findViewCached(R.id.etPassword)).getText().toString();
            if (password.length() == 0) {
                showNormalTip((LinearLayout) findViewCached(R.id.agreeLayout), "请输入密码");
            } else if (password.length() < 6) {
                showNormalTip((LinearLayout) findViewCached(R.id.agreeLayout), "密码的长度不能少于6个字符");
            } else {
                // Only the first password is length-checked; the confirmation only has to equal it
                // exactly, so a 6-character password with a different 6-character confirmation
                // still fails here.
                if (!password.equals(((EditText) findViewCached(R.id.etPassword1)).getText().toString())) {
                    showNormalTip((LinearLayout) findViewCached(R.id.agreeLayout), "密码不一致");
                } else {
                    if (findViewCached(R.id.agree).isSelected()) {
                        // Reached only when all six checks pass.
                        registerWithPassword(account, password);
                    } else {
                        showNormalTip((LinearLayout) findViewCached(R.id.agreeLayout), "请阅读并勾选用户协议");
                    }
                }
            }
        }
    }

    /**
     * Posts a form to api/doRegister with loginType "1" and reads the reply as an ApiModel; the
     * RxLife binding ties the request to this activity's lifecycle.
     */
    private final void registerWithPassword(String account, String password) {
        showLoading("请稍后...");
        // Encrypted once, and that same string is both sent as pwd and stored on the saved user.
        final String encryptedPassword = CryptoUtil.encrypt(password);
        RxHttpFormParam param = RxHttp.postForm("api/doRegister");
        param.add("appid", "YOUR_API_APP_ID");
        param.add("username", account);
        param.add("pwd", encryptedPassword);
        param.add("loginType", "1");
        param.add("packageName", App.getContext().getPackageName());
        param.asClass(ApiModel.class).to(RxLife.to(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                // Code 200 is success, code 1 means the account already exists, and any other code
                // shows the server message or a generic network error when the message is empty.
                if (apiModel.getCode() == 200) {
                    Toast.makeText(registerActivity, "注册成功", Toast.LENGTH_SHORT).show();
                    User user = apiModel.getObj();
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    // The VIP center opens only when this screen was started for a purchase and
                    // the returned user has isVip equal to 0; the screen finishes in either case.
                    if (registerActivity.isBuy && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(registerActivity, VipCenterActivity.class, new Pair[0]);
                    }
                    registerActivity.finish();
                } else if (apiModel.getCode() == 1) {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "账号已存在");
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "网络异常，请重试！");
                } else {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), apiModel.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "网络异常，请重试！");
            }
        });
    }

    /**
     * Called only from registerWithWechat when that registration returns code 1, with the openid
     * as both account and password. It does not call showLoading itself; the loading shown in
     * fetchWechatAccessToken is still visible and is hidden in the callbacks below.
     */
    private final void loginWithPassword(String account, String password) {
        // Encrypting the openid here gives the same pwd value that registerWithWechat sent, so the
        // login matches that registration.
        final String encryptedPassword = CryptoUtil.encrypt(password);
        RxHttpFormParam param = RxHttp.postForm("api/dologin");
        param.add("appid", "YOUR_API_APP_ID");
        param.add("username", account);
        param.add("pwd", encryptedPassword);
        param.add("packageName", App.getContext().getPackageName());
        param.asClass(ApiModel.class).to(RxLife.to(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                // Unlike registration, no code-1 case exists here, so any code other than 200
                // falls through to the message check.
                if (apiModel.getCode() == 200) {
                    Toast.makeText(registerActivity, "登录成功", Toast.LENGTH_SHORT).show();
                    User user = apiModel.getObj();
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (registerActivity.isBuy && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(registerActivity, VipCenterActivity.class, new Pair[0]);
                    }
                    registerActivity.finish();
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "网络异常，请重试！");
                } else {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), apiModel.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                // A transport failure reports a login failure here, whereas the registration paths
                // report a network error.
                registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "登录失败");
            }
        });
    }

    private final void startWechatLogin() {
        // WeChat sign-in is blocked by the same agreement check as the password path, before any
        // SDK call.
        if (!findViewCached(R.id.agree).isSelected()) {
            showNormalTip((LinearLayout) findViewCached(R.id.agreeLayout), "请阅读并勾选用户协议");
            return;
        }
        // Initialises the helper with the app id each time before calling login.
        WechatAuthHelper.init(this, "YOUR_WECHAT_APP_ID");
        WechatAuthHelper.getInstance().login(new WechatAuthHelper.AuthCallback() {
            @Override
            public void onFailure() {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "登录失败");
            }

            @Override
            public void onCancel() {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "用户取消");
            }

            @Override
            public void onSuccess(String code) {
                RegisterActivity.this.fetchWechatAccessToken(code);
            }
        });
    }

    // Exchanges the WeChat authorization code for an access token and openid.
    private final void fetchWechatAccessToken(String code) {
        // The loading started here stays up through the user-info request and the registration.
        // Only the failure branches, the success branch of registerWithWechat or the callbacks of
        // loginWithPassword hide it.
        showLoading("正在登录...");
        // The code is formatted into the query string, the last of four fields after appid, secret
        // and code.
        String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code);
        RxHttp.get(url).asClass(WechatLoginModel.class).to(RxLife.to(this)).subscribe(new Consumer<WechatLoginModel>() {
            @Override
            public final void accept(WechatLoginModel wechatLoginModel) {
                String openid = wechatLoginModel.openid;
                String accessToken = wechatLoginModel.access_token;
                // Passes openid first and token second, matching the parameter order of
                // fetchWechatUserInfo even though its URL puts the token first.
                RegisterActivity.this.fetchWechatUserInfo(openid, accessToken);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "登录失败，请重试");
            }
        });
    }

    /**
     * Asks the userinfo endpoint for the profile with lang=zh_CN. The reply is checked for an
     * errcode before registerWithWechat runs, so a rejected token never reaches the registration.
     */
    private final void fetchWechatUserInfo(String openid, String accessToken) {
        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN", accessToken, openid);
        RxHttp.get(url).asClass(WechatUserInfo.class).to(RxLife.to(this)).subscribe(new Consumer<WechatUserInfo>() {
            @Override
            public final void accept(WechatUserInfo wechatUserInfo) {
                RegisterActivity registerActivity = RegisterActivity.this;
                CharSequence errcode = wechatUserInfo.errcode;
                // A non-empty errcode means WeChat rejected the request.
                if (errcode != null && errcode.length() != 0) {
                    registerActivity.hideLoading();
                    registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "登录失败，请重试");
                    return;
                }
                registerActivity.registerWithWechat(wechatUserInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "登录失败，请重试");
            }
        });
    }

    // Registers with the WeChat openid; if the account already exists, logs in with it instead.
    private final void registerWithWechat(final WechatUserInfo wechatUserInfo) {
        final String encryptedPassword = CryptoUtil.encrypt(wechatUserInfo.openid);
        RxHttpFormParam param = RxHttp.postForm("api/doRegister");
        param.add("appid", "YOUR_API_APP_ID");
        param.add("username", wechatUserInfo.openid);
        param.add("pwd", encryptedPassword);
        param.add("loginType", "2");
        param.add("nickName", wechatUserInfo.nickname);
        param.add("packageName", App.getContext().getPackageName());
        param.asClass(ApiModel.class).to(RxLife.to(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity registerActivity = RegisterActivity.this;
                // Here hideLoading runs inside each branch instead of up front, because the code-1
                // branch hands over to loginWithPassword with the loading still visible.
                if (apiModel.getCode() == 200) {
                    registerActivity.hideLoading();
                    Toast.makeText(registerActivity, "登录成功", Toast.LENGTH_SHORT).show();
                    User user = apiModel.getObj();
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (registerActivity.isBuy && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(registerActivity, VipCenterActivity.class, new Pair[0]);
                    }
                    registerActivity.finish();
                } else if (apiModel.getCode() == 1) {
                    // Code 1 means the openid is already registered, so the same openid is used to
                    // log in; a user who signed in with WeChat before ends up on this path.
                    registerActivity.loginWithPassword(wechatUserInfo.openid, wechatUserInfo.openid);
                } else {
                    // Any code other than 200 or 1 ends the chain: the loading is hidden and the
                    // server message is shown, or a generic network error when it is empty.
                    registerActivity.hideLoading();
                    if (TextUtils.isEmpty(apiModel.getMsg())) {
                        registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "网络异常，请重试！");
                    } else {
                        registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), apiModel.getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                // A transport failure at this last step shows a network error rather than a login
                // failure.
                registerActivity.hideLoading();
                registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(R.id.agreeLayout), "网络异常，请重试！");
            }
        });
    }
}
