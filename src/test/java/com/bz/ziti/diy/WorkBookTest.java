package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bz.ziti.diy.activity.EditDefProjectActivity;
import com.bz.ziti.diy.activity.EditJiGongActivity;
import com.bz.ziti.diy.activity.EditJxsActivity;
import com.bz.ziti.diy.entity.jg.JgModel;
import com.bz.ziti.diy.entity.jg.ProjectModel;
import com.doris.media.picker.activity.MediaPickerActivity;
import com.haibin.calendarview.CalendarView;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The LitePal work-book: projects, work days and hours records, as a logged-in new user meets them. */
public class WorkBookTest extends AppTestBase {

    @Before
    public void logIn() {
        UserManager.getInstance().saveUser(new User());
    }

    @Test
    public void editAWorkDayAndDeleteAnHoursRecord() {
        ProjectModel project = project("东区工地");
        JgModel day = record(project, "1", "1", "300", today());
        day.setFiles(",");
        day.save();
        EditJiGongActivity edit = start(EditJiGongActivity.class, new Intent().putExtra("jgModel", day));
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.file_recy)).getAdapter().getItemCount());
        click(edit, "半个工");
        edit.findViewById(R.id.to_save).performClick();
        JgModel saved = LitePal.find(JgModel.class, day.getId());
        assertEquals("150.00", saved.getTotalPrice());
        assertEquals(day.getSweek(), saved.getSweek());

        JgModel hours = record(project, "4", null, "112.50", today());
        EditJxsActivity jxs = start(EditJxsActivity.class, new Intent().putExtra("jgModel", hours));
        click(jxs, "删除");
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        assertTrue(jxs.isFinishing());
        assertNull(LitePal.find(JgModel.class, hours.getId()));
    }

    @Test
    public void editTheDefaultProject() {
        Activity edit = start(EditDefProjectActivity.class, new Intent().putExtra("project", project("新增工地")));
        type(edit, R.id.project_name_tv, "零工");
        setRate(edit, "10", "250");
        click(edit, "保存");
        ProjectModel saved = LitePal.findAll(ProjectModel.class).get(0);
        assertEquals("零工", saved.getProjectName());
        assertEquals("250", saved.getPriceg());
        assertEquals("10", saved.getHoursg());
    }

    // ---- helpers

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void setRate(Activity activity, String hours, String price) {
        activity.findViewById(R.id.to_set_gj).performClick();
        idle();
        type(activity, R.id.hour_ed, hours);
        type(activity, R.id.price_ed, price);
        click(activity, "确定");
    }

    private static ProjectModel project(String name) {
        ProjectModel p = new ProjectModel();
        p.setProjectName(name);
        p.setPhone("13800000000");
        p.setUserName("老王");
        p.setProjectAddress("一号路");
        p.setPriceg("300");
        p.setHoursg("8");
        p.setCreateTime("2024-01-01");
        p.save();
        return p;
    }

    private static JgModel record(ProjectModel p, String type, String workg, String total, Calendar day) {
        JgModel jg = new JgModel();
        jg.setProjectId(p.getId());
        jg.setProjectName(p.getProjectName());
        jg.setProjectpriceg(p.getPriceg());
        jg.setProjecthoursg(p.getHoursg());
        jg.setJgType(type);
        jg.setWorkg(workg);
        jg.setWorktimes("4".equals(type) ? "3" : null);
        jg.setTotalPrice(total);
        jg.setSyear(day.get(Calendar.YEAR));
        jg.setSmonth(day.get(Calendar.MONTH) + 1);
        jg.setSday(day.get(Calendar.DAY_OF_MONTH));
        jg.setSweek(day.get(Calendar.DAY_OF_WEEK) - 1);
        jg.save();
        return jg;
    }

    private static Calendar today() {
        return Calendar.getInstance();
    }

    /** Another past day: the 1st of this month, or yesterday when today is the 1st. */
    private static Calendar otherDay() {
        Calendar c = today();
        c.add(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) == 1 ? -1 : 1 - c.get(Calendar.DAY_OF_MONTH));
        return c;
    }

    /** Pages the calendar back when the day lies in last month. */
    private static void showMonthOf(Activity activity, Calendar day) {
        if (day.get(Calendar.MONTH) != today().get(Calendar.MONTH)) {
            click(activity, "‹ 上月");
        }
    }

    private static View monthView(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.calendarView)).getChildAt(1);
    }

    /** Taps the given day on the month grid shown (Sunday first, six rows). */
    private static void tapDay(Activity activity, Calendar day) {
        CalendarView calendar = null;
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof CalendarView && v.isShown()) {
                calendar = (CalendarView) v;
            }
        }
        showMonthOf(activity, day);
        View grid = calendar.getChildAt(1);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (index % 7 + 0.5f) * grid.getWidth() / 7;
        float y = (index / 7 + 0.5f) * grid.getHeight() / 6;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts a view draws. */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
