/*
 * Checks where the launcher leads and how the main screen's record button reaches its screen. The
 * first test runs the launcher three times: logged out, logged out with server.url pointed at an
 * unreachable port, and with a saved user. The second test clicks the button under each ad
 * condition. Both read the opened screen through opened(), which polls until the activity has
 * started something.
 */
package com.telrovik.overtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.ad.AdActivity;
import com.telrovik.overtime.ad.VipManager;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity;
import com.telrovik.overtime.manager.UserManager;

import org.junit.Test;

import java.time.Duration;

public class LauncherTest extends AppTestBase {

    @Test
    public void startOpensTheLoginHubOrTheMainScreen() {
        // Logged out, the launcher is expected to open LoginIndexActivity.
        UserManager.getInstance().logout();
        assertEquals(LoginIndexActivity.class.getName(), opened(start(LauncherActivity.class)));
        // the server out of reach: after its tries the start goes on
        System.setProperty("server.url", "http://127.0.0.1:9/");
        try {
            assertEquals(LoginIndexActivity.class.getName(), opened(start(LauncherActivity.class)));
        } finally {
            // Restored in finally so later launches, in this test and in others, reach the stub
            // server again.
            System.setProperty("server.url", server.getBaseUrl());
        }
        // With a saved user holding an id and username, the launcher is expected to open
        // MainActivity instead.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"id\":9,\"username\":\"worker9\"}", User.class));
        assertEquals(MainActivity.class.getName(), opened(start(LauncherActivity.class)));
    }

    @Test
    public void recordButtonOpensItsScreenAfterTheAdOrWithoutOne() throws Exception {
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"id\":9,\"username\":\"worker9\"}", User.class));
        Activity main = start(MainActivity.class);
        click(main, "记调休");
        try {
            // the ad finds no fill: only the tab that asked goes on
            click(main, "记调休");
            assertEquals(RecordRestActivity.class.getName(), opened(main));
            // Only one screen is started per click: nothing else is queued after
            // RecordRestActivity.
            assertNull(shadowOf(main).getNextStartedActivity());
            // an ad was shown within the interval: no new one
            AdActivity.lastAdShownTime = System.currentTimeMillis();
            Thread.sleep(250);
            click(main, "记调休");
            assertEquals(RecordRestActivity.class.getName(), opened(main));
            // ads off
            AdActivity.lastAdShownTime = 0;
            // Static flags outlive the test, so adDisabled is reset in finally for the tests that
            // follow.
            VipManager.adDisabled = true;
            Thread.sleep(250);
            click(main, "记调休");
            assertEquals(RecordRestActivity.class.getName(), opened(main));
        } finally {
            VipManager.adDisabled = false;
        }
    }

    /** The screen the activity opened, once its requests and delayed steps have run. */
    private static String opened(Activity activity) {
        // A one-element array lets the lambda hand the intent out. Each poll advances the main
        // looper by 100 ms and stops once the activity has started something, and that intent's
        // class name is returned.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return next[0].getComponent().getClassName();
    }
}
