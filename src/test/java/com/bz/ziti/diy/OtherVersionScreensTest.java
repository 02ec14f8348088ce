package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bz.ziti.diy.activity.AboutUsActivity;
import com.bz.ziti.diy.activity.PrivacyActivity;
import com.bz.ziti.diy.chat.KfChatHelper;
import com.bz.ziti.diy.dialog.BuyExitTipsDialog;
import com.bz.ziti.diy.dialog.BuyProtocolTipDialog;
import com.bz.ziti.diy.dialog.CommonListPopupWindow;
import com.bz.ziti.diy.dialog.MsgDialog;
import com.bz.ziti.diy.entity.CommonModel;
import com.bz.ziti.diy.util.CheckVersionUtils;
import com.bz.ziti.diy.loginAndVip.ui.UserActivity;
import com.google.gson.Gson;
import com.telrovik.overtime.loginAndVip.model.ApiModel;
import com.telrovik.overtime.loginAndVip.ui.ChangePasswordActivity;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.common.AppConfig;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The other version's (com.bz.ziti.diy) About and policy screens, dialogs, update check and chat helper. */
public class OtherVersionScreensTest extends AppTestBase {

    @Test
    public void aboutUsShowsTheVersionAndTheServiceQq() {
        AppConfig.initConfig();
        AboutUsActivity about = start(AboutUsActivity.class);
        assertEquals("V3.5.0", text(about, R.id.tv_app_version));
        assertEquals("客服QQ: 800000000", text(about, R.id.tv_customer_service));
        about.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void policyPagesComeFromTheServerOrTheApp() {
        PrivacyActivity policy = start(PrivacyActivity.class, new Intent().putExtra("type", 0));
        assertNotNull(findByText(policy.getWindow().getDecorView(), "隐私政策"));
        WebView web = policy.findViewById(R.id.webView);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/m/privacy.html"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl()));

        PrivacyActivity notice = start(PrivacyActivity.class, new Intent().putExtra("type", 2));
        assertNotNull(findByText(notice.getWindow().getDecorView(), "购买须知"));
        assertEquals("file:///android_asset/vip.html", shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void dialogsAnswerTheirButtons() {
        FragmentActivity host = start(FragmentActivity.class);
        List<Integer> events = new ArrayList<>();
        new MsgDialog(host, "确定删除吗？", "提示", "取消", "确定", true, R.drawable.btn_dialog_positive, e -> {
            events.add(e);
            return null;
        }).show();
        clickInDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        new MsgDialog(host, "确定删除吗？", "提示", "取消", "删除", false, R.drawable.btn_dialog_positive, e -> {
            events.add(e);
            return null;
        }).show();
        assertNull(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        clickInDialog("删除");
        assertEquals(List.of(0, 1), events);

        List<String> said = new ArrayList<>();
        BuyExitTipsDialog.Companion.showVipDialog(host, new BuyExitTipsDialog.VipTipListener() {
            @Override
            public void doBuy() {
                said.add("buy");
            }

            @Override
            public void doClose() {
                said.add("close");
            }
        });
        clickInDialog("残忍离开");
        BuyProtocolTipDialog.Companion.showDialog(host, () -> said.add("agreed"));
        TextView protocol = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        assertEquals(2, shadowOf(host).getNextStartedActivity().getIntExtra("type", -1));
        clickInDialog("同意并开通");
        assertEquals(List.of("close", "agreed"), said);
    }

    @Test
    public void listPopupTellsTheTappedRowAndCloses() {
        FragmentActivity host = start(FragmentActivity.class);
        List<CommonModel> rows = List.of(new CommonModel(1, "点工", "", false), new CommonModel(2, "包工", "", false));
        CommonListPopupWindow popup = new CommonListPopupWindow(host, rows);
        AtomicInteger tapped = new AtomicInteger(-1);
        popup.setItemClickListener((window, adapter, view, position) -> tapped.set(position));
        popup.refreshSelectedItem(2);
        assertTrue(rows.get(1).isSelect() && !rows.get(0).isSelect());
        popup.showAsDropDown(host.getWindow().getDecorView());
        idle();
        clickTarget(findByText(popup.getContentView(), "包工")).performClick();
        assertEquals(1, tapped.get());
        assertFalse(popup.isShowing());
    }

    @Test
    public void updateDialogOnlyWhenTheServerHasANewerRelease() {
        Activity top = start(FragmentActivity.class);
        AtomicInteger code = new AtomicInteger();
        CheckVersionUtils.INSTANCE.checkAppVersion(c -> {
            code.set(c);
            return null;
        });
        waitFor(() -> code.get() == 201);
        assertNull(ShadowDialog.getLatestDialog());
        System.setProperty("stubserver.release", "360:3.6.0");
        try {
            CheckVersionUtils.INSTANCE.checkAppVersion(c -> {
                code.set(c);
                return null;
            });
            waitFor(() -> code.get() == 200 && ShadowDialog.getLatestDialog() != null);
            assertTrue(dialogShows("更新版本：3.6.0\n修复已知问题"));
        } finally {
            System.clearProperty("stubserver.release");
        }
        assertNotNull(top);
    }

    @Test
    public void chatCountsUnreadOnlyForALoggedInUser() {
        UserManager.getInstance().logout();
        AtomicInteger unread = new AtomicInteger(-1);
        KfChatHelper.getInstance().getUnreadCount(unread::set);
        assertEquals(-1, unread.get());
        UserManager.getInstance().saveUser(new User());
        KfChatHelper.getInstance().getUnreadCount(unread::set);
        assertEquals(0, unread.get());
        UserManager.getInstance().logout();
    }

    @Test
    public void personalCentreDeletesTheAccountOnlyAfterConfirming() throws InterruptedException {
        api(ApiModel.class, "api/login/overtime/register", "username", "user01", "pwd", "secret1");
        User user = api(ApiModel.class, "api/login/overtime", "username", "user01", "pwd", "secret1").getObj();
        user.setPassword("secret1");
        UserManager.getInstance().saveUser(user);
        UserActivity centre = start(UserActivity.class);
        assertEquals("user01", text(centre, R.id.username));
        assertEquals("未开通会员", text(centre, R.id.vipState));
        click(centre, "修改密码 ›");
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(250);
        click(centre, "注销账号 ›");
        clickInDialog("注销");
        waitFor(centre::isFinishing);
        assertEquals("注销成功", lastToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(2, api(ApiModel.class, "api/login/overtime", "username", "user01", "pwd", "secret1").getCode());
    }

    private static <T> T api(Class<T> type, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(server.getBaseUrl() + path).post(form.build()).build()).execute()) {
            return new Gson().fromJson(response.body().string(), type);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
