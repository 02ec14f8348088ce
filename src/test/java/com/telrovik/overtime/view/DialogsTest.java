/*
 * Checks the app's dialogs and two small views on a plain Robolectric activity. Each dialog is
 * shown through its static helper, found with shown() by its text and driven with tap(), and each
 * listener callback is appended to calls so the order of callbacks can be asserted. tap() also
 * requires the dialog to close, so every button tested must dismiss its dialog. The view tests
 * check a title view's margin and where a progress bar draws its fill.
 */
package com.telrovik.overtime.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.util.DialogDismissEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogsTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void commonTipsShowsTextAndAnswersBothButtons() {
        CommonTipsDialog.TipListener listener = new CommonTipsDialog.TipListener() {
            public void doLeftEvent(CommonTipsDialog dialog) {
                calls.add("left");
            }

            public void doRightEvent(CommonTipsDialog dialog) {
                calls.add("right");
            }
        };
        CommonTipsDialog.Companion.showDialog(activity, "删除记录", "确定删除这条记录吗？", "取消",
                R.color.black, "删除", R.color.black, listener);
        Dialog dialog = shown("确定删除这条记录吗？");
        // The tip is not cancelable, so back does not close it.
        assertFalse(shadowOf(dialog).isCancelable());
        tap(dialog, "删除");
        CommonTipsDialog.Companion.showDialog(activity, "提示", "x", "取消", R.color.black, "确认", R.color.black, listener);
        tap(shown("x"), "取消");
        // The right button fires doRightEvent and the left one doLeftEvent, in the order tapped.
        assertEquals(List.of("right", "left"), calls);
    }

    @Test
    public void newUserVipTipsAnswersEachButton() {
        NewUserVipTipsDialog.VipTipListener listener = new NewUserVipTipsDialog.VipTipListener() {
            public void doGoMain() {
                calls.add("main");
            }

            public void doClose() {
                calls.add("close");
            }

            public void doShowAd() {
                calls.add("ad");
            }
        };
        // Each tap closes the dialog, so a new one is shown for each button; the three buttons map
        // to ad, main and close in turn.
        for (String button : new String[]{"免费体验", "进入首页", "关闭"}) {
            NewUserVipTipsDialog.showVipDialog(activity, listener);
            tap(shown("新用户福利"), button);
        }
        assertEquals(List.of("ad", "main", "close"), calls);
    }

    @Test
    public void homeDialogAnswersBuyAndClosesOnDismissEvent() {
        HomeDialog.VipTipListener listener = new HomeDialog.VipTipListener() {
            public void doBuy() {
                calls.add("buy");
            }

            public void doClose() {
                calls.add("close");
            }
        };
        HomeDialog.Companion.showVipDialog(activity, listener);
        Dialog bought = shown("开通会员");
        tap(bought, "立即开通");
        HomeDialog.Companion.showVipDialog(activity, listener);
        Dialog dialog = shown("开通会员");
        // Posting the dismiss event closes the open dialog without calling either listener method.
        EventBus.getDefault().post(new DialogDismissEvent());
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("buy"), calls);
        // a closed dialog no longer listens
        assertFalse(EventBus.getDefault().isRegistered(bought) || EventBus.getDefault().isRegistered(dialog));
    }

    @Test
    public void progressLoadingShowsItsText() {
        new ProgressLoadingDialog(activity, "保存中...", false).show();
        // Passed false as its last argument, the loading dialog is not cancelable.
        assertFalse(shadowOf(shown("保存中...")).isCancelable());
    }

    @Test
    public void monthTitleAndProgressViews() {
        ConstraintLayout parent = new ConstraintLayout(activity);
        MonthTitleView title = new MonthTitleView(activity, null);
        // Added to a ConstraintLayout so that its layout params are ConstraintLayout params, which
        // the margin check below casts to.
        parent.addView(title, new ConstraintLayout.LayoutParams(-1, -2));
        title.setTime("2024-05");
        assertEquals("2024-05", ((TextView) title.findViewById(R.id.tvTime)).getText().toString());
        title.setTopMargin();
        assertTrue(((ConstraintLayout.LayoutParams) title.getLayoutParams()).topMargin >= 8);

        ProgressView progress = new ProgressView(activity);
        progress.layout(0, 0, 300, 10);
        progress.setProgress(40);
        float[] right = new float[1];
        progress.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint paint) {
                right[0] = r;
            }
        });
        // At 300 px wide and progress 40 the fill's right edge is 300 × 40 / 100 = 120; the Canvas
        // stub keeps the right edge of the last rectangle drawn.
        assertEquals(120f, right[0], 0.01f);
    }

    /** The latest dialog, which must be showing the given text. */
    static Dialog shown(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(text, findByText(dialog.getWindow().getDecorView(), text));
        return dialog;
    }

    /**
     * Clicks the view clickTarget returns for the text, idles, then requires the dialog to be
     * closed.
     */
    static void tap(Dialog dialog, String text) {
        View view = findByText(dialog.getWindow().getDecorView(), text);
        clickTarget(view).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
    @Test
    public void privacyConsentIsRemembered() {
        PrivacyDialog.OnClickBottomListener listener = new PrivacyDialog.OnClickBottomListener() {
            public void onPositiveClick() { calls.add("agree"); }
            public void onNegtiveClick() { calls.add("refuse"); }
        };
        // showPrivacy returns true when it shows the dialog.
        assertTrue(PrivacyDialog.showPrivacy(activity, listener));
        Dialog dialog = shown("不同意");
        TextView message = dialog.findViewById(R.id.message);
        ((Spanned) message.getText()).getSpans(85, 89, ClickableSpan.class)[0].onClick(message);
        // The clickable span over characters 85 to 89 of the message opens the policy page with
        // type 0.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
        // Refusing records no consent, so the dialog is offered again; agreeing does record it,
        // and the next call returns false.
        tap(dialog, "不同意");
        assertTrue(PrivacyDialog.showPrivacy(activity, listener));
        tap(shown("不同意"), "同意");
        assertFalse(PrivacyDialog.showPrivacy(activity, listener));
        assertEquals(List.of("refuse", "agree"), calls);
    }
}
