/*
 * Checks the Mine tab and the personal centre behind it: what the tab shows when logged out or in,
 * the icon menu's pages, changing the password, deleting the account, and the VIP card the main
 * screen offers to users without VIP. Users are either saved straight into UserManager from JSON
 * or created through the older register screen, which also logs them in. logsIn then tests a
 * password with a fresh password login.
 */
package com.telrovik.overtime.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.MainActivity;
import com.telrovik.overtime.adapter.LoginMineAdapter;
import com.telrovik.overtime.common.AppConfig;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineTest extends AppTestBase {

    @Test
    public void mineTabShowsWhoIsLoggedInOrOffersLogin() {
        UserManager.getInstance().logout();
        Activity host = startFragment(new MineFragment());
        assertEquals("登录后可开通会员", text(host, R.id.tvVipState));
        click(host, "登录/注册");
        // While logged out, tapping the name row opens the login hub.
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Saving a user parsed from JSON logs it in locally; the tab then shows the nickname and
        // the plain-user state.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"id\":9,\"username\":\"worker9\",\"nickName\":\"小王\"}", User.class));
        Activity again = startFragment(new MineFragment());
        assertEquals("小王", text(again, R.id.tvName));
        assertEquals("普通用户", text(again, R.id.tvVipState));
        // Tapping the name opens the personal page, which shows the same nickname.
        click(again, "小王");
        assertEquals("小王", text(follow(again), R.id.username));

        // the image menu: customer service (the About page), feedback, the two agreements
        AppConfig.initConfig();
        // The customer service line comes from the app config loaded just before.
        Activity about = follow(tapMenu(again, R.mipmap.icon_set_online_server));
        assertEquals("客服QQ: 800000000", text(about, R.id.tv_customer_service));
        Activity feedback = follow(tapMenu(again, R.mipmap.icon_set_feedback));
        click(feedback, "提交");
        assertEquals("谢谢您的宝贵建议~", lastToast());
        // Submitting feedback with nothing typed still thanks the user and closes the page.
        assertTrue(feedback.isFinishing());
        // The privacy and agreement entries open pages with type 0 and 1.
        assertEquals(0, follow(tapMenu(again, R.mipmap.icon_set_privacy)).getIntent().getIntExtra("type", -1));
        assertEquals(1, follow(tapMenu(again, R.mipmap.icon_set_agreement)).getIntent().getIntExtra("type", -1));
    }

    /**
     * Clicks the menu row for an icon; this relies on the child at the adapter position being that
     * row, which holds while the list is unscrolled and every item is laid out.
     */
    private static Activity tapMenu(Activity host, int icon) {
        RecyclerView menu = host.findViewById(R.id.mineMenu);
        menu.getChildAt(((LoginMineAdapter) menu.getAdapter()).getItemPosition(icon)).performClick();
        return host;
    }

    /** A new account from the old register screen (which logs it in), then the Mine tab. */
    private static Activity registerThenMine(String account, String password) {
        Activity register = start(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.etAccount)).setText(account);
        ((EditText) register.findViewById(R.id.etPassword)).setText(password);
        ((EditText) register.findViewById(R.id.etPassword1)).setText(password);
        register.findViewById(R.id.agreeLayout).performClick();
        register.findViewById(R.id.registerBtn).performClick();
        // Registration completes asynchronously, so wait before opening the tab.
        waitFor(register::isFinishing);
        return startFragment(new MineFragment());
    }

    private static boolean logsIn(String account, String password) {
        UserManager.getInstance().logout();
        Activity login = start(LoginPasswordActivity.class);
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_policy).performClick();
        // Forgets earlier dialogs, so a password or account error left by a previous attempt
        // cannot end this wait early.
        ShadowDialog.reset();
        click(login, "登录");
        waitFor(() -> login.isFinishing() || dialogShows("密码错误") || dialogShows("账号不存在"));
        // The result is the login state once the screen has finished or one of the two error
        // dialogs has appeared.
        return UserManager.getInstance().isLoggedIn();
    }

    @Test
    public void passwordChangedInThePersonalCentreIsTheOneThatLogsIn() {
        Activity mine = registerThenMine("mine01", "secret1");
        click(mine, "mine01");
        Activity user = follow(mine);
        click(user, "修改密码");
        Activity change = follow(user);
        click(change, "确认修改");
        // Empty fields are rejected at once, while a wrong old password is reported only after a
        // wait.
        assertTrue(dialogShows("请输入原密码"));
        ((EditText) change.findViewById(R.id.oldPassword)).setText("wrong1");
        ((EditText) change.findViewById(R.id.newPassword)).setText("secret2");
        click(change, "确认修改");
        waitFor(() -> dialogShows("原密码错误"));
        ((EditText) change.findViewById(R.id.oldPassword)).setText("secret1");
        click(change, "确认修改");
        waitFor(change::isFinishing);
        // Logging out on the personal page closes it and resets the tab's name row to the login
        // prompt.
        click(user, "退出登录");
        assertTrue(user.isFinishing());
        assertEquals("登录/注册", text(mine, R.id.tvName));

        // Only the new password logs in afterwards.
        assertFalse(logsIn("mine01", "secret1"));
        assertTrue(logsIn("mine01", "secret2"));
    }

    @Test
    public void deletedAccountCannotLogInAgain() {
        Activity mine = registerThenMine("mine02", "secret1");
        click(mine, "mine02");
        Activity user = follow(mine);
        click(user, "注销账号");
        // Cancelling the confirmation leaves the account logged in.
        clickInDialog("取消");
        assertTrue(UserManager.getInstance().isLoggedIn());
        click(user, "注销账号");
        clickInDialog("注销");
        waitFor(user::isFinishing);
        assertEquals("注销成功", lastToast());
        assertEquals("登录后可开通会员", text(mine, R.id.tvVipState));
        assertFalse(logsIn("mine02", "secret1"));
        // logsIn reset the dialog list, so this error dialog came from this attempt.
        assertTrue(dialogShows("账号不存在"));
    }

    @Test
    public void mainOffersTheVipCardToUsersWhoAreNotVip() {
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"id\":9,\"username\":\"worker9\"}", User.class));
        Activity main = start(MainActivity.class);
        // The card appears some time after MainActivity starts, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipCardDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
