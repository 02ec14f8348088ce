/*
 * Covers the VIP purchase screens with a logged-in buyer: the goods list and a purchase that ends
 * unpaid, the retention offer on leaving, the older VIP page that hands payment to a server page
 * in a WebView, and the redirect to login for logged-out buyers. The goods load asynchronously, so
 * each VipCenterActivity test waits until the quarterly item is on screen before reading prices or
 * pressing buttons.
 */
package com.telrovik.overtime.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.manager.UserManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class VipCenterTest extends AppTestBase {

    /**
     * Every test starts as user 7, saved directly into UserManager with no VIP fields in its JSON.
     */
    @Before
    public void loggedIn() {
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"id\":7,\"username\":\"buyer01\"}", User.class));
    }

    @Test
    public void goodsAreListedAndAPurchaseEndsUnpaid() {
        VipCenterActivity vip = start(VipCenterActivity.class);
        waitFor(() -> findByText(vip.getWindow().getDecorView(), "季度会员") != null);
        // the recommended goods (lifetime) is chosen
        assertEquals("¥68", text(vip, R.id.tvTotalPrice));

        // After consent is given in the tip, the test expects the unpaid dialog and the user still
        // without VIP.
        vip.findViewById(R.id.openVip).performClick();
        // the agreement is not ticked yet: the purchase tip asks first
        clickInDialog("同意并开通");
        waitFor(() -> dialogShows("支付未完成"));
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void leavingTheVipCentreOffersTheRetentionDeal() {
        VipCenterActivity vip = start(VipCenterActivity.class);
        waitFor(() -> findByText(vip.getWindow().getDecorView(), "季度会员") != null);
        // Backing out before any purchase attempt only asks for confirmation, and choosing to
        // leave finishes the screen.
        vip.onBackPressed();
        clickInDialog("残忍离开");
        assertTrue(vip.isFinishing());

        // after a purchase attempt leaving offers the chosen goods at its retention price, for 60 s
        VipCenterActivity again = start(VipCenterActivity.class);
        waitFor(() -> findByText(again.getWindow().getDecorView(), "季度会员") != null);
        // Selecting buyNow ticks the agreement, so opening goes straight on without the tip.
        again.findViewById(R.id.buyNow).setSelected(true);
        again.findViewById(R.id.openVip).performClick();
        waitFor(() -> dialogShows("支付未完成"));
        again.onBackPressed();
        // After an attempt, back opens a separate offer screen with the lifetime goods at 58
        // instead of 68 and a countdown; idling the main looper 61 s shows the screen closing once
        // its 60 s run out.
        Activity offer = follow(again);
        assertEquals("立即58元购买永久会员", text(offer, R.id.openVip));
        assertNotNull(findByText(offer.getWindow().getDecorView(), "01"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(offer.isFinishing());
    }

    @Test
    public void theOldVipPageOpensTheServersPayPage() {
        VipcenActivity vip = start(VipcenActivity.class);
        // The older page shows its own fixed price and opens the server's pay page with an order
        // code in the query.
        assertEquals("59.9", text(vip, R.id.tvprice));
        vip.findViewById(R.id.buyNow).setSelected(true);
        click(vip, "立即开通");
        Activity pay = follow(vip);
        WebView web = pay.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "m/orderApi/view?code="));
        // a link on the page is loaded once, by the app, with the Referer
        Uri link = Uri.parse(server.getBaseUrl() + "m/privacy.html");
        // A GET main-frame request with a gesture and no headers stands for the user tapping a
        // link on the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }));
        // The true result means the app took the navigation over: it loaded the same URL itself
        // and added the Referer header checked next.
        assertEquals(link.toString(), shadowOf(web).getLastLoadedUrl());
        assertEquals("https://www.merchant.example/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void loggedOutBuyersAreSentToLogin() {
        UserManager.getInstance().logout();
        // A bare Activity is enough as the caller of the static start helper.
        Activity main = start(Activity.class);
        VipCenterActivity.Companion.start(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginIndexActivity.class.getName(), next.getComponent().getClassName());
        // The login intent carries isBuy set to true.
        assertTrue(next.getBooleanExtra("isBuy", false));
    }
}
