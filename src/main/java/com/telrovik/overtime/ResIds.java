package com.telrovik.overtime;

/**
 * The view ids the older screens (PickerMediaActivity, FeedbackActivity, LoginActivity,
 * RegisterActivity) name through this holder, joined to the generated R.
 */
public final class ResIds {
    public static final int topBar = R.id.topBar;
    public static final int submitButton = R.id.submitButton;
    public static final int emptyView = R.id.emptyView;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int passwordOp = R.id.passwordOp;
    public static final int etPassword = R.id.etPassword;
    public static final int loginButton = R.id.loginButton;
    public static final int agreeLayout = R.id.agreeLayout;
    public static final int agreeCheckbox = R.id.agreeCheckbox;
    public static final int privacyAgreement = R.id.privacyAgreement;
    public static final int privacyPolicy = R.id.privacyPolicy;
    public static final int etAccount = R.id.etAccount;
    public static final int password1Op = R.id.password1Op;
    public static final int etPassword1 = R.id.etPassword1;
    public static final int registerBtn = R.id.registerBtn;
    public static final int wechatLoginBtn = R.id.wechatLoginBtn;
    public static final int agree = R.id.agree;
    public static final int userAgreement = R.id.userAgreement;

    private ResIds() {
    }
}
