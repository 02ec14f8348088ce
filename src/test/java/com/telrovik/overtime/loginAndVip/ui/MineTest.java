package com.telrovik.overtime.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.MainActivity;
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
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().saveUser(new Gson().fromJson("{\"id\":9,\"username\":\"worker9\",\"nickName\":\"小王\"}", User.class));
        Activity again = startFragment(new MineFragment());
        assertEquals("小王", text(again, R.id.tvName));
        assertEquals("普通用户", text(again, R.id.tvVipState));
    }

    @Test
    public void mainOffersTheVipCardToUsersWhoAreNotVip() {
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"id\":9,\"username\":\"worker9\"}", User.class));
        Activity main = start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipCardDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
