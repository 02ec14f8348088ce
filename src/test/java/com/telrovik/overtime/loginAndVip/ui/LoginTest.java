/*
 * Exercises the login flows: registering by SMS code and then logging in by password, the login
 * hub's agreement check and unavailable options, the older account-and-password register and login
 * screens, and the pages that show the agreements. Each test starts logged out, drives the screens
 * by text and view ids, and uses waitFor wherever a screen answers asynchronously. Results are
 * read from the UserManager singleton, the dialogs shown and the next started activity.
 */
package com.telrovik.overtime.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.MainActivity;
import com.telrovik.overtime.activity.PrivacyActivity;
import com.telrovik.overtime.manager.UserManager;
import com.telrovik.overtime.util.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LoginTest extends AppTestBase {

    /**
     * Clears any user left by setup or an earlier test, so each test starts logged out.
     */
    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newUserRegistersByCodeThenLogsInWithPassword() {
        Activity index = start(LoginIndexActivity.class, new Intent().putExtra("isFromLauncher", true));
        // Ticks the agreement first; without it the hub answers with a dialog asking for consent,
        // as the second test shows.
        index.findViewById(R.id.login_policy).performClick();
        click(index, "其他方式登录");
        Activity code = follow(index);
        type(code, R.id.login_mobile, "13800000001");
        code.findViewById(R.id.login_policy).performClick();
        click(code, "获取验证码");
        // The button's countdown text shows that the code request went through.
        waitFor(() -> text(code, R.id.login_code_get).equals("60s后重新获取"));
        type(code, R.id.login_code, "12345");
        click(code, "登录");
        // A wrong code is rejected with an error dialog that has a close mark.
        assertTrue(dialogShows("验证码错误") && dialogShows("✕"));
        // the code the SMS brought
        type(code, R.id.login_code, new SpHelper("LoginCodeW").getString("code", ""));
        click(code, "登录");
        // Login completes asynchronously, so the test waits for the screen to finish.
        waitFor(code::isFinishing);
        assertEquals("13800000001", UserManager.getInstance().getCurUser().getUsername());
        assertFalse(UserManager.getInstance().isVip());
        // Opened with isFromLauncher set, a successful login is expected to go on to the main
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().logout();
        Activity password = start(LoginPasswordActivity.class);
        type(password, R.id.login_account, "13800000001");
        type(password, R.id.login_password, "wrong-one");
        password.findViewById(R.id.login_policy).performClick();
        click(password, "登录");
        // A wrong password shows the error dialog once the answer arrives and leaves the user
        // logged out.
        waitFor(() -> dialogShows("密码错误"));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // a code login's password is the phone number
        type(password, R.id.login_password, "13800000001");
        click(password, "登录");
        waitFor(password::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void loginHubNeedsTheAgreementAndHasNoWechatOrOneTapHere() {
        // Started without extras this time.
        Activity index = start(LoginIndexActivity.class);
        click(index, "微信登录");
        assertTrue(dialogShows("请阅读并同意隐私政策和用户协议"));
        index.findViewById(R.id.login_policy).performClick();
        click(index, "微信登录");
        assertTrue(dialogShows("登录失败") && dialogShows("✕"));
        click(index, "本机号码一键登录");
        assertTrue(dialogShows("本机号码一键登录不可用"));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // each tip closes after a second, the earlier ones too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Checks every dialog the shadow has recorded, so the earlier tips must have closed as
        // well.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void oldRegisterNeedsMatchingPasswordsThenOldLoginWorks() {
        Activity register = start(RegisterActivity.class);
        type(register, R.id.etAccount, "olduser01");
        type(register, R.id.etPassword, "secret1");
        type(register, R.id.etPassword1, "secret2");
        register.findViewById(R.id.agreeLayout).performClick();
        register.findViewById(R.id.registerBtn).performClick();
        // Mismatched passwords are caught straight away, so no wait is needed here.
        assertTrue(dialogShows("密码不一致"));
        type(register, R.id.etPassword1, "secret1");
        register.findViewById(R.id.registerBtn).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功", lastToast());
        // Registering logs the new account in, so log out before registering the same account
        // again.
        UserManager.getInstance().logout();

        Activity again = start(RegisterActivity.class);
        type(again, R.id.etAccount, "olduser01");
        type(again, R.id.etPassword, "other12");
        type(again, R.id.etPassword1, "other12");
        again.findViewById(R.id.agreeLayout).performClick();
        again.findViewById(R.id.registerBtn).performClick();
        waitFor(() -> dialogShows("账号已存在"));

        // The older login screen accepts the account registered above with its first password.
        Activity login = start(LoginActivity.class);
        type(login, R.id.etAccount, "olduser01");
        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.agreeLayout).performClick();
        click(login, "登录");
        waitFor(login::isFinishing);
        assertEquals("olduser01", UserManager.getInstance().getCurUser().getUsername());
    }

    @Test
    public void theAgreementsOpen() {
        Activity index = start(LoginIndexActivity.class);
        click(index, "《用户协议》");
        Activity agreement = follow(index);
        assertEquals("file:///android_asset/user_agreement.html", loaded(agreement));
        Activity oldLogin = start(LoginActivity.class);
        click(oldLogin, "《用户协议》");
        assertEquals("file:///android_asset/user_agreement.html", loaded(follow(oldLogin)));

        Activity policy = start(PrivacyActivity.class, new Intent().putExtra("type", 0));
        // The privacy policy (type 0) is loaded from the server's base URL and the test waits for
        // it, while type 2 loads a bundled asset straight away.
        waitFor(() -> (server.getBaseUrl() + "m/privacy.html").equals(loaded(policy)));
        Activity purchase = start(PrivacyActivity.class, new Intent().putExtra("type", 2));
        assertEquals("file:///android_asset/vip.html", loaded(purchase));
    }

    /**
     * Reads the URL last loaded into the screen's webView through Robolectric's shadow.
     */
    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
