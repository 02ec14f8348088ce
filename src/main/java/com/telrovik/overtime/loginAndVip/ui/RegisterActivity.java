package com.telrovik.overtime.loginAndVip.ui;

import android.app.Application;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrovik.overtime.App;
import com.telrovik.overtime.R;
import com.telrovik.overtime.ResIds;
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

import java.util.Arrays;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

public final class RegisterActivity extends BaseActivity {
    public static final Companion companion = new Companion();

    private boolean isBuy;

    private HashMap viewCache;

    // Looks up a view by id once and caches it for later calls.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(id, found);
        return found;
    }

    public static final void launch(Context context, boolean z) {
        companion.start(context, z);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, boolean z) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, RegisterActivity.class, new Pair[]{TuplesKt.to("isBuy", Boolean.valueOf(z))});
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
        int topBar = ResIds.topBar;
        ((QMUITopBarLayout) findViewCached(topBar)).r(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findViewCached(topBar)).g(0);
        // Closes this screen when the password login screen reports success.
        final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == -1) {
                    RegisterActivity.this.finish();
                }
            }
        });
        Button button = ((QMUITopBarLayout) findViewCached(topBar)).t("密码登录", R.id.top_bar_right_text);
        button.setTextColor(Color.parseColor("#AEAEAE"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("isBuy", RegisterActivity.this.isBuy);
                launcher.launch(intent);
            }
        });
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");
        this.isBuy = getIntent().getBooleanExtra("isBuy", false);
    }

    public final void registerBtnClick(View view) {
        EditText editText;
        TransformationMethod transformationMethod;
        if (view == (QMUIAlphaImageButton) findViewCached(ResIds.passwordOp)) {
            ImageButton imageButton = (QMUIAlphaImageButton) findViewCached(ResIds.passwordOp);
            ImageButton imageButton2 = (QMUIAlphaImageButton) findViewCached(ResIds.passwordOp);
            imageButton.setSelected(!imageButton2.isSelected());
            ImageButton imageButton3 = (QMUIAlphaImageButton) findViewCached(ResIds.passwordOp);
            if (imageButton3.isSelected()) {
                ((QMUIAlphaImageButton) findViewCached(ResIds.passwordOp)).setImageResource(R.mipmap.login_password_show);
                editText = (EditText) findViewCached(ResIds.etPassword);
                transformationMethod = HideReturnsTransformationMethod.getInstance();
            } else {
                ((QMUIAlphaImageButton) findViewCached(ResIds.passwordOp)).setImageResource(R.mipmap.login_password_hide);
                editText = (EditText) findViewCached(ResIds.etPassword);
                transformationMethod = PasswordTransformationMethod.getInstance();
            }
            editText.setTransformationMethod(transformationMethod);
            EditText editText2 = (EditText) findViewCached(ResIds.etPassword);
            EditText editText3 = (EditText) findViewCached(ResIds.etPassword);
            editText2.setSelection(editText3.length());
        } else if (view == (QMUIAlphaImageButton) findViewCached(ResIds.password1Op)) {
            ImageButton imageButton4 = (QMUIAlphaImageButton) findViewCached(ResIds.password1Op);
            ImageButton imageButton5 = (QMUIAlphaImageButton) findViewCached(ResIds.password1Op);
            imageButton4.setSelected(!imageButton5.isSelected());
            ImageButton imageButton6 = (QMUIAlphaImageButton) findViewCached(ResIds.password1Op);
            if (imageButton6.isSelected()) {
                ((QMUIAlphaImageButton) findViewCached(ResIds.password1Op)).setImageResource(R.mipmap.login_password_show);
                editText = (EditText) findViewCached(ResIds.etPassword1);
                transformationMethod = HideReturnsTransformationMethod.getInstance();
            } else {
                ((QMUIAlphaImageButton) findViewCached(ResIds.password1Op)).setImageResource(R.mipmap.login_password_hide);
                editText = (EditText) findViewCached(ResIds.etPassword1);
                transformationMethod = PasswordTransformationMethod.getInstance();
            }
            editText.setTransformationMethod(transformationMethod);
            EditText editText4 = (EditText) findViewCached(ResIds.etPassword1);
            EditText editText5 = (EditText) findViewCached(ResIds.etPassword1);
            editText4.setSelection(editText5.length());
        } else if (view == (QMUIAlphaImageButton) findViewCached(ResIds.registerBtn)) {
            checkAndRegister();
        } else if (view == (QMUIAlphaImageButton) findViewCached(ResIds.wechatLoginBtn)) {
            startWechatLogin();
        } else if (view == (LinearLayout) findViewCached(ResIds.agreeLayout)) {
            ImageView imageView = (ImageView) findViewCached(ResIds.agree);
            ImageView imageView2 = (ImageView) findViewCached(ResIds.agree);
            imageView.setSelected(!imageView2.isSelected());
            ImageView imageView3 = (ImageView) findViewCached(ResIds.agree);
            ((ImageView) findViewCached(ResIds.agree)).setImageResource(imageView3.isSelected() ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
        } else if (view == (TextView) findViewCached(ResIds.userAgreement)) {
            PrivacyActivity.Companion.start(this, 1);
        } else if (view == (TextView) findViewCached(ResIds.privacyPolicy)) {
            PrivacyActivity.Companion.start(this, 0);
        }
    }

    private final void checkAndRegister() {
        EditText editText = (EditText) findViewCached(ResIds.etAccount);
        String account = editText.getText().toString();
        if (account.length() == 0) {
            showNormalTip((LinearLayout) findViewCached(ResIds.agreeLayout), "请输入账号");
        } else if (account.length() < 6) {
            showNormalTip((LinearLayout) findViewCached(ResIds.agreeLayout), "账号的长度不能少于6个字符");
        } else {
            EditText editText2 = (EditText) findViewCached(ResIds.etPassword);
            String password = editText2.getText().toString();
            if (password.length() == 0) {
                showNormalTip((LinearLayout) findViewCached(ResIds.agreeLayout), "请输入密码");
            } else if (password.length() < 6) {
                showNormalTip((LinearLayout) findViewCached(ResIds.agreeLayout), "密码的长度不能少于6个字符");
            } else {
                EditText editText3 = (EditText) findViewCached(ResIds.etPassword1);
                if (!password.equals(editText3.getText().toString())) {
                    showNormalTip((LinearLayout) findViewCached(ResIds.agreeLayout), "密码不一致");
                } else {
                    ImageView imageView = (ImageView) findViewCached(ResIds.agree);
                    if (imageView.isSelected()) {
                        registerWithPassword(account, password);
                    } else {
                        showNormalTip((LinearLayout) findViewCached(ResIds.agreeLayout), "请阅读并勾选用户协议");
                    }
                }
            }
        }
    }

    private final void registerWithPassword(String account, String password) {
        showLoading("请稍后...");
        final String encryptedPassword = CryptoUtil.encrypt(password);
        RxHttpFormParam param = RxHttp.postForm("api/doRegister");
        param.add("appid", "YOUR_API_APP_ID");
        param.add("username", account);
        param.add("pwd", encryptedPassword);
        param.add("loginType", "1");
        Application context = App.getContext();
        param.add("packageName", context.getPackageName());
        param.asClass(ApiModel.class).to(RxLife.to(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                if (apiModel.getCode() == 200) {
                    Toast makeText = Toast.makeText(registerActivity, "注册成功", 0);
                    makeText.show();
                    User user = (User) apiModel.getObj();
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (registerActivity.isBuy && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(registerActivity, VipCenterActivity.class, new Pair[0]);
                    }
                    registerActivity.finish();
                } else if (apiModel.getCode() == 1) {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "账号已存在");
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "网络异常，请重试！");
                } else {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), apiModel.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "网络异常，请重试！");
            }
        });
    }

    private final void loginWithPassword(String account, String password) {
        final String encryptedPassword = CryptoUtil.encrypt(password);
        RxHttpFormParam param = RxHttp.postForm("api/dologin");
        param.add("appid", "YOUR_API_APP_ID");
        param.add("username", account);
        param.add("pwd", encryptedPassword);
        Application context = App.getContext();
        param.add("packageName", context.getPackageName());
        param.asClass(ApiModel.class).to(RxLife.to(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                if (apiModel.getCode() == 200) {
                    Toast makeText = Toast.makeText(registerActivity, "登录成功", 0);
                    makeText.show();
                    User user = (User) apiModel.getObj();
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (registerActivity.isBuy && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(registerActivity, VipCenterActivity.class, new Pair[0]);
                    }
                    registerActivity.finish();
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "网络异常，请重试！");
                } else {
                    registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), apiModel.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "登录失败");
            }
        });
    }

    private final void startWechatLogin() {
        ImageView imageView = (ImageView) findViewCached(ResIds.agree);
        if (!imageView.isSelected()) {
            showNormalTip((LinearLayout) findViewCached(ResIds.agreeLayout), "请阅读并勾选用户协议");
            return;
        }
        WechatAuthHelper.init(this, "YOUR_WECHAT_APP_ID");
        WechatAuthHelper.getInstance().login(new WechatAuthHelper.AuthCallback() {
            @Override
            public void onFailure() {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "登录失败");
            }

            @Override
            public void onCancel() {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "用户取消");
            }

            @Override
            public void onSuccess(String code) {
                RegisterActivity.this.fetchWechatAccessToken(code);
            }
        });
    }

    // Exchanges the WeChat authorization code for an access token and openid.
    private final void fetchWechatAccessToken(String code) {
        showLoading("正在登录...");
        String urlFormat = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
        String format = String.format(urlFormat, Arrays.copyOf(new Object[]{"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code}, 3));
        RxHttp.get(format).asClass(WechatLoginModel.class).to(RxLife.to(this)).subscribe(new Consumer<WechatLoginModel>() {
            @Override
            public final void accept(WechatLoginModel wechatLoginModel) {
                String openid = wechatLoginModel.openid;
                String accessToken = wechatLoginModel.access_token;
                RegisterActivity.this.fetchWechatUserInfo(openid, accessToken);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "登录失败，请重试");
            }
        });
    }

    private final void fetchWechatUserInfo(String openid, String accessToken) {
        String format = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN", Arrays.copyOf(new Object[]{accessToken, openid}, 2));
        RxHttp.get(format).asClass(WechatUserInfo.class).to(RxLife.to(this)).subscribe(new Consumer<WechatUserInfo>() {
            @Override
            public final void accept(WechatUserInfo wechatUserInfo) {
                RegisterActivity registerActivity = RegisterActivity.this;
                CharSequence errcode = wechatUserInfo.errcode;
                // A non-empty errcode means WeChat rejected the request.
                if (errcode != null && errcode.length() != 0) {
                    registerActivity.hideLoading();
                    registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "登录失败，请重试");
                    return;
                }
                registerActivity.registerWithWechat(wechatUserInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                registerActivity.showNormalTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "登录失败，请重试");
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
        Application context = App.getContext();
        param.add("packageName", context.getPackageName());
        param.asClass(ApiModel.class).to(RxLife.to(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity registerActivity = RegisterActivity.this;
                if (apiModel.getCode() == 200) {
                    registerActivity.hideLoading();
                    Toast makeText = Toast.makeText(registerActivity, "登录成功", 0);
                    makeText.show();
                    User user = (User) apiModel.getObj();
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (registerActivity.isBuy && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(registerActivity, VipCenterActivity.class, new Pair[0]);
                    }
                    registerActivity.finish();
                } else if (apiModel.getCode() == 1) {
                    registerActivity.loginWithPassword(wechatUserInfo.openid, wechatUserInfo.openid);
                } else {
                    registerActivity.hideLoading();
                    if (TextUtils.isEmpty(apiModel.getMsg())) {
                        registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "网络异常，请重试！");
                    } else {
                        registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), apiModel.getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.hideLoading();
                registerActivity.showErrorTip((LinearLayout) registerActivity.findViewCached(ResIds.agreeLayout), "网络异常，请重试！");
            }
        });
    }
}
