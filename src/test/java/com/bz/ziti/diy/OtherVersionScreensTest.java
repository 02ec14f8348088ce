/*
 * Robolectric tests of the About and policy screens, the message, purchase, work and coupon
 * dialogs, the list popup, the update check, the chat unread count, the personal centre, the VIP
 * screens, the main screen, the picker test page and the free-use limits. They run against the
 * server behind AppTestBase's server field. Most tests start an Activity or fragment host, tap
 * views found by id or by visible text, and poll for asynchronous results with waitFor. Server
 * state is prepared through api, which posts forms straight to the server. Every test that saves a
 * user ends logged out.
 */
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
import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.entity.ProjectResp;
import com.bz.ziti.diy.fragment.TestFragment;
import com.doris.media.picker.activity.MediaPickerActivity;
import com.bz.ziti.diy.activity.PrivacyActivity;
import com.bz.ziti.diy.chat.KfChatHelper;
import com.bz.ziti.diy.dialog.BuyExitTipsDialog;
import com.bz.ziti.diy.dialog.BuyProtocolTipDialog;
import com.bz.ziti.diy.dialog.BuyExitCouponTipsDialog;
import com.bz.ziti.diy.dialog.CommonListPopupWindow;
import com.bz.ziti.diy.dialog.ExtraSalaryDialog;
import com.bz.ziti.diy.dialog.MsgDialog;
import com.bz.ziti.diy.entity.CommonModel;
import com.bz.ziti.diy.util.CheckVersionUtils;
import com.bz.ziti.diy.util.FuncSwitchUtils;
import com.bz.ziti.diy.view.PrivacyDialog;
import com.bz.ziti.diy.view.jg_new.JigongTipDialog;
import com.telrovik.overtime.loginAndVip.model.VipActivityModel;
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity;
import android.widget.EditText;
import com.bz.ziti.diy.loginAndVip.ui.UserActivity;
import com.bz.ziti.diy.loginAndVip.ui.VipCenterActivity;
import com.bz.ziti.diy.loginAndVip.ui.VipPayActivity;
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
        // Config is initialised before the screen starts, because the version and contact texts
        // are checked right after.
        AppConfig.initConfig();
        AboutUsActivity about = start(AboutUsActivity.class);
        assertEquals("V3.5.0", text(about, R.id.tv_app_version));
        assertEquals("客服QQ: 800000000", text(about, R.id.tv_customer_service));
        // Tapping the top bar's back item must finish the Activity.
        about.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void policyPagesComeFromTheServerOrTheApp() {
        // Type 0 loads the privacy page from the server's base URL, checked below by its suffix
        // and its prefix. Type 2 loads a bundled asset instead.
        PrivacyActivity policy = start(PrivacyActivity.class, new Intent().putExtra("type", 0));
        assertNotNull(findByText(policy.getWindow().getDecorView(), "隐私政策"));
        WebView web = policy.findViewById(R.id.webView);
        // The load is asynchronous, so the test polls. String.valueOf turns a null, seen before
        // the first load, into text instead of throwing.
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
        // The boolean decides whether a cancel button exists. The callback receives 0 for cancel
        // and 1 for confirm, as the final List.of(0, 1) shows.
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
        // When the boolean is false, no cancel button is drawn.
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
        // Tapping the leave button reports doClose, not doBuy.
        clickInDialog("残忍离开");
        BuyProtocolTipDialog.Companion.showDialog(host, () -> said.add("agreed"));
        TextView protocol = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        assertEquals(2, shadowOf(host).getNextStartedActivity().getIntExtra("type", -1));
        // Agreeing runs the callback, so the list ends with close and then agreed.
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
        // An argument of 2 selects the second row, the one whose first field is 2, and clears the
        // first row.
        popup.refreshSelectedItem(2);
        assertTrue(rows.get(1).isSelect() && !rows.get(0).isSelect());
        popup.showAsDropDown(host.getWindow().getDecorView());
        idle();
        // clickTarget finds the clickable view that holds the text. The listener receives the row
        // position 1, and the popup closes itself.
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
        // Without a release override the check reports code 201 and shows no dialog.
        waitFor(() -> code.get() == 201);
        assertNull(ShadowDialog.getLatestDialog());
        // Setting this property makes the server offer release 3.6.0, as the dialog text checked
        // below shows. It is cleared in finally so that later tests see no newer release.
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
        // With nobody logged in the callback is not called, so the sentinel -1 stays.
        KfChatHelper.getInstance().getUnreadCount(unread::set);
        assertEquals(-1, unread.get());
        UserManager.getInstance().saveUser(new User());
        KfChatHelper.getInstance().getUnreadCount(unread::set);
        // Any logged-in user, even an empty User, gets a count, which is 0 here.
        assertEquals(0, unread.get());
        UserManager.getInstance().logout();
    }

    @Test
    public void personalCentreDeletesTheAccountOnlyAfterConfirming() throws InterruptedException {
        // Registration and then login give a full server user, which is saved locally before the
        // screen opens.
        api(ApiModel.class, "api/login/overtime/register", "username", "user01", "pwd", "secret1");
        User user = api(ApiModel.class, "api/login/overtime", "username", "user01", "pwd", "secret1").getObj();
        user.setPassword("secret1");
        UserManager.getInstance().saveUser(user);
        UserActivity centre = start(UserActivity.class);
        assertEquals("user01", text(centre, R.id.username));
        assertEquals("未开通会员", text(centre, R.id.vipState));
        // The button labels include the trailing arrow, so the full text must match.
        click(centre, "修改密码 ›");
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // The 250 ms pause lets the next tap pass the short guard between taps.
        Thread.sleep(250);
        click(centre, "注销账号 ›");
        clickInDialog("注销");
        // Deleting the account signs the user out and closes the screen. A later login with the
        // same name then returns code 2.
        waitFor(centre::isFinishing);
        assertEquals("注销成功", lastToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(2, api(ApiModel.class, "api/login/overtime", "username", "user01", "pwd", "secret1").getCode());
    }

    @Test
    public void vipScreensListTheGoodsAndPurchasesEndUnpaid() {
        // A user built from JSON with only an id and a name, so the screens see a logged-in
        // account without membership.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"id\":7,\"username\":\"buyer01\"}", User.class));
        VipCenterActivity vip = start(VipCenterActivity.class);
        waitFor(() -> findByText(vip.getWindow().getDecorView(), "季度会员") != null);
        assertEquals("¥68", text(vip, R.id.tvTotalPrice));
        vip.findViewById(R.id.openVip).performClick();
        clickInDialog("同意并开通");
        // Each purchase attempt ends at the unpaid notice and leaves the user without membership.
        waitFor(() -> dialogShows("支付未完成"));
        // Back from the VIP centre raises the leave dialog, and leaving finishes the screen.
        vip.onBackPressed();
        clickInDialog("残忍离开");
        assertTrue(vip.isFinishing());

        VipPayActivity pay = start(VipPayActivity.class);
        waitFor(() -> findByText(pay.getWindow().getDecorView(), "季度会员") != null);
        pay.findViewById(R.id.openVip).performClick();
        clickInDialog("同意并开通");
        waitFor(() -> dialogShows("支付未完成"));
        assertFalse(UserManager.getInstance().isVip());
        UserManager.getInstance().logout();
    }

    @Test
    public void mainScreenShowsTheMonthTheProjectsAndMine() {
        User user = api(ApiModel.class, "api/login/overtime/register", "username", "boss01", "pwd", "secret1").getObj();
        UserManager.getInstance().saveUser(user);
        String uid = UserManager.getInstance().getUserId();
        // Creates a project and records one full 工 for today, so the month summary shows one 工 and
        // an open balance.
        int projectId = api(ProjectResp.class, "api/recordWork/addUserProject", "userId", uid, "projectName", "东区工地",
                "priceg", "300", "hoursg", "8").getData().get(0).getId();
        api(ProjectResp.class, "api/recordWork/addRecordWorkData", "userId", uid, "projectId", "" + projectId,
                "time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), "workType", "1",
                "workCountType", "1", "workWages", "300", "priceg", "300", "hoursg", "8");
        MainActivity main = start(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        // Polled because the month view fills in asynchronously.
        waitFor(() -> findByText(screen, "上班：1个工") != null);
        assertNotNull(findByText(screen, "未结"));
        // Bottom tabs are switched by their label text.
        click(main, "项目");
        waitFor(() -> findByText(screen, "东区工地") != null);
        click(main, "我的");
        assertNotNull(findByText(screen, "boss01"));
        UserManager.getInstance().logout();
    }

    @Test
    public void testPageShowsWhatThePickerBrings() throws IOException {
        FragmentActivity host = startFragment(new TestFragment());
        click(host, "选择多张图片(最多9张)");
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // Sends the picker's result back as if two temp files had been chosen, so no real picker
        // runs.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MediaPickerActivity.EXTRA_PATHS,
                new ArrayList<>(List.of(java.io.File.createTempFile("one", ".jpg").getPath(), java.io.File.createTempFile("two", ".jpg").getPath()))));
        assertTrue(dialogShows("选择了2张图片"));
        // the VIP buttons open their picker once the (unfilled) ad is done
        click(host, "会员功能 3");
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void workAndCouponDialogsAnswerValidInput() throws InterruptedException {
        FragmentActivity host = start(FragmentActivity.class);
        List<String> said = new ArrayList<>();
        // Each lambda adds to the list and returns null to fit a callback that returns a value.
        // The ternary only discards the boolean.
        new JigongTipDialog(host, () -> said.add("sure") ? null : null, () -> said.add("cancel") ? null : null).show();
        host.findViewById(R.id.btn_sure).performClick();
        assertNull(findByText(host.getWindow().getDecorView(), "确定要继续吗？"));
        new ExtraSalaryDialog(host, amount -> said.add(amount) ? null : null, () -> null).show();
        // An empty amount is refused with a toast, then 0 with another. Only 50 reaches the
        // callback, as text.
        clickInDialog("确定");
        assertEquals("请先填写福利金额", lastToast());
        EditText amount = ShadowDialog.getLatestDialog().findViewById(R.id.ed_amount);
        amount.setText("0");
        // Taps are spaced 250 ms apart so that each one passes the guard between taps.
        Thread.sleep(250);
        clickInDialog("确定");
        assertEquals("金额必须大于0", lastToast());
        amount.setText("50");
        Thread.sleep(250);
        clickInDialog("确定");
        // A sale with one coupon, parsed from JSON so that only the coupon fields are set.
        VipActivityModel sale = new Gson().fromJson("{\"code\":200,\"couponList\":[{\"vipType\":\"1\",\"price\":\"10\"}]}", VipActivityModel.class);
        BuyExitCouponTipsDialog.Companion.showDialog(host, sale, 60_000L, new BuyExitCouponTipsDialog.VipTipListener() {
            @Override
            public void doClose() {
                said.add("close");
            }

            @Override
            public void doBuy() {
                said.add("coupon");
            }
        });
        assertTrue(dialogShows("00"));
        // Claiming the coupon reports doBuy, recorded as coupon.
        clickInDialog("领取优惠券");
        PrivacyDialog.OnClickBottomListener privacy = new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(PrivacyDialog dialog) {
                said.add("agreed");
            }

            @Override
            public void onNegtiveClick() {
                said.add("refused");
            }
        };
        // showPrivacy returns true when it shows the dialog. After the positive button is tapped,
        // a second call returns false, so the agreement is remembered.
        assertTrue(PrivacyDialog.showPrivacy(host, privacy));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertFalse(PrivacyDialog.showPrivacy(host, privacy));
        // Neither refused nor cancel appears, because no negative button was tapped.
        assertEquals(List.of("sure", "50", "coupon", "agreed"), said);
    }

    @Test
    public void funcSwitchGivesThreeFreeUsesAndEndsAnExpiredVip() {
        User user = api(ApiModel.class, "api/login/overtime/register", "username", "vip01", "pwd", "secret1").getObj();
        UserManager.getInstance().saveUser(user);
        // Each function key allows three free uses, so the fourth check fails.
        for (int i = 0; i < 3; i++) {
            assertTrue(FuncSwitchUtils.canUseFunc("func_jg"));
            FuncSwitchUtils.recordFuncUse("func_jg");
        }
        assertFalse(FuncSwitchUtils.canUseFunc("func_jg"));
        // a membership held here that the server no longer knows is ended
        Activity top = start(FragmentActivity.class);
        // Marks the local copy of the user as a member, although the server never made it one.
        com.google.gson.JsonObject vip = new Gson().toJsonTree(user).getAsJsonObject();
        vip.addProperty("isVip", 1);
        UserManager.getInstance().saveUser(new Gson().fromJson(vip, User.class));
        FuncSwitchUtils.checkVipStatus();
        // checkVipStatus finds the membership gone, logs the user out and shows a dialog whose
        // button leads to the login screen.
        waitFor(() -> dialogShows("您的会员已失效，请重新开通"));
        assertFalse(UserManager.getInstance().isLoggedIn());
        clickInDialog("开通会员");
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Posts params as a form in pairs, with even indexes as names and odd indexes as values, so
     * the array must have an even length. The JSON answer is mapped to type, and IO errors become
     * AssertionError so that callers need no throws clause.
     */
    private static <T> T api(Class<T> type, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(server.getBaseUrl() + path).post(form.build()).build()).execute()) {
            // The body is read once, inside try-with-resources, so the response is closed.
            return new Gson().fromJson(response.body().string(), type);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
