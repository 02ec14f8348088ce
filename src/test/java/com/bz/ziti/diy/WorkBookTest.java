/*
 * Exercises the LitePal work-book end to end: each test starts with a default User saved, stores
 * ProjectModel and JgModel rows directly through the project() and record() helpers, and starts
 * the pages that read them. It then drives those pages with AppTestBase helpers, tapping views by
 * their text or id, and checks toasts, shown text, what the month grid draws, and the rows saved.
 * Dates come from today() and otherDay(), so every record falls in the current month or the one
 * before, and the calendar can be paged back to it by one tap. The rows, the saved user and the
 * started activities carry over within a test, so later steps see what earlier ones stored.
 */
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bz.ziti.diy.activity.CreateProjectActivity;
import com.bz.ziti.diy.activity.EditDefProjectActivity;
import com.bz.ziti.diy.activity.EditJiGongActivity;
import com.bz.ziti.diy.activity.EditJxsActivity;
import com.bz.ziti.diy.activity.JiGongActivity;
import com.bz.ziti.diy.activity.JxsActivity;
import com.bz.ziti.diy.entity.jg.JgModel;
import com.bz.ziti.diy.entity.jg.ProjectModel;
import com.bz.ziti.diy.fragment.HomeFragment;
import com.bz.ziti.diy.fragment.ProjectFragment;
import com.doris.media.picker.activity.MediaPickerActivity;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity;
import com.telrovik.overtime.manager.UserManager;

import com.telrovik.overtime.entity.event.EventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The LitePal work-book: projects, work days and hours records, as a logged-in new user meets them. */
public class WorkBookTest extends AppTestBase {

    @Before
    public void logIn() {
        // The guest test shows that a stored user is what lets 记工 go past the login page.
        UserManager.getInstance().saveUser(new User());
    }

    @Test
    public void createTwoProjectsFromTheProjectPage() throws InterruptedException {
        // The project list is shown in a plain FragmentActivity, so anything it starts has to be
        // launched by hand through follow().
        FragmentActivity host = startFragment(new ProjectFragment());
        // Each pass opens a fresh creation page from the list, fills it, and checks that the page
        // finishes after saving.
        for (String name : new String[] {"东区工地", "西区工地"}) {
            Thread.sleep(250); // the second tap past the button's 200 ms click guard
            click(host, "创建项目");
            // Robolectric only records the start request, so follow() builds the requested
            // activity from that same intent.
            Activity create = follow(host);
            type(create, R.id.project_name_ed, name);
            type(create, R.id.phone_ed, "13800000000");
            type(create, R.id.project_user_name_ed, "老王");
            type(create, R.id.project_address_ed, "一号路");
            // A rate of 300 for an 8-hour day gives 300 / 8 = 37.50 per hour, which is the text
            // checked next.
            setRate(create, "8", "300");
            assertEquals("37.50元/小时", text(create, R.id.time_price_tv));
            create.findViewById(R.id.sure_bt).performClick();
            assertEquals("创建成功", lastToast());
            assertTrue(create.isFinishing());
        }
        // Lets the list refresh after both creation pages have finished, before its rows are
        // counted and searched.
        idle();
        assertEquals(2, LitePal.findAll(ProjectModel.class).size());
        assertNotNull(findByText(host.getWindow().getDecorView(), "西区工地"));
    }

    @Test
    public void recordTwoWorkDaysAndAnHoursRecord() {
        ProjectModel east = project("东区工地");
        ProjectModel west = project("西区工地");
        // The page opens on the east project and is then switched through its own project chooser.
        JiGongActivity jg = start(JiGongActivity.class, new Intent().putExtra("project", east));
        click(jg, "切换项目 ›");
        click(jg, "西区工地");
        assertEquals("西区工地", text(jg, R.id.select_project_name));
        jg.findViewById(R.id.select_date_ll).performClick();
        idle();
        // The count of 2 checked next relies on today being selected already, so this tap adds a
        // second day.
        tapDay(jg, otherDay());
        assertEquals("2", text(jg, R.id.size_tv));
        click(jg, "确定");
        click(jg, "小时工");
        // Picks 4 hours of hourly work, which is then priced against the project's 8-hour day.
        click(jg, "4");
        click(jg, "确定");
        jg.findViewById(R.id.to_save).performClick();
        // Each selected day is saved as its own jgType 1 row on the west project, so two rows are
        // expected.
        List<JgModel> days = LitePal.where("jgType=? and projectId=?", "1", "" + west.getId()).find(JgModel.class);
        assertEquals(2, days.size());
        assertEquals("150.00", days.get(0).getTotalPrice()); // 300 x 4 / 8
        assertEquals("3", days.get(1).getWorkg());

        JxsActivity jxs = start(JxsActivity.class, new Intent().putExtra("project", west));
        // On the hours page this field takes the hours, here 3.
        type(jxs, R.id.dg_price_ed, "3");
        click(jxs, "保存");
        JgModel hours = LitePal.where("jgType=?", "4").find(JgModel.class).get(0);
        assertEquals("112.50", hours.getTotalPrice()); // 300 x 3 / 8
        // sweek is stored as DAY_OF_WEEK - 1, so Sunday is 0, in the same way record() stores it.
        assertEquals(today().get(Calendar.DAY_OF_WEEK) - 1, (int) hours.getSweek());
    }

    @Test
    public void attachAPictureToAWorkDay() throws Exception {
        JiGongActivity jg = start(JiGongActivity.class, new Intent().putExtra("project", project("东区工地")));
        RecyclerView files = jg.findViewById(R.id.file_recy);
        // The first tile of the file list is the add tile, and tapping it offers the picture
        // choice.
        files.getChildAt(0).performClick();
        click(jg, "选择图片");
        // The picker's intent is taken so that its result can be delivered back to the page.
        Intent pick = shadowOf(jg).getNextStartedActivityForResult().intent;
        // A real temporary file, so that the upload has something to read.
        File photo = File.createTempFile("photo", ".jpg");
        shadowOf(jg).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MediaPickerActivity.EXTRA_PATHS, new ArrayList<>(List.of(photo.getPath()))));
        // The upload goes through the stub server in the background and posts back to the main
        // looper, so the test polls; 2 means the add tile plus the uploaded picture.
        waitFor(() -> files.getAdapter().getItemCount() == 2);
        jg.findViewById(R.id.to_save).performClick();
        // the add tile is not stored
        String stored = LitePal.findLast(JgModel.class).getFiles();
        // The stored value is the uploaded address, not the local temp path.
        assertTrue(stored, stored.matches("file:.*example-bucket/.*jpg"));

        // an hours record: a file that fails to upload is reported, and the others still come
        JxsActivity jxs = start(JxsActivity.class, new Intent().putExtra("project", project("东区工地")));
        RecyclerView jxsFiles = jxs.findViewById(R.id.file_recy);
        jxsFiles.getChildAt(0).performClick();
        click(jxs, "选择图片");
        pick = shadowOf(jxs).getNextStartedActivityForResult().intent;
        shadowOf(jxs).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MediaPickerActivity.EXTRA_PATHS, new ArrayList<>(List.of(photo.getPath() + ".gone", photo.getPath()))));
        // The count of 2 is the add tile plus the one picture that uploaded.
        waitFor(() -> jxsFiles.getAdapter().getItemCount() == 2);
        assertEquals("文件上传失败", lastToast());
    }

    @Test
    public void homeShowsTheRecordsOnTheCalendarAndInTheDayList() {
        ProjectModel project = project("东区工地");
        project("西区工地");
        Calendar other = otherDay();
        // Today gets a work day and an hours record, and otherDay gets a second work-day row with
        // its own work amount.
        record(project, "1", "1", "300", today());
        record(project, "4", null, "112.50", today());
        record(project, "2", "2", "150.00", other);
        FragmentActivity host = startFragment(new HomeFragment());
        assertEquals("东区工地", text(host, R.id.select_name));
        assertEquals("300", text(host, R.id.price_tv));
        assertEquals("点工", text(host, R.id.work_type_tv));
        // The weekday names run Sunday first, so DAY_OF_WEEK 4 (Wednesday) indexes 3 and gives 三.
        String week = "日一二三四五六".charAt(today().get(Calendar.DAY_OF_WEEK) - 1) + "";
        assertTrue(text(host, R.id.date_tv).endsWith("日  周" + week));
        // Today has two records; the card shows one of them and this button counts the other.
        click(host, "更多(1)");
        assertNotNull(findByText(host.findViewById(R.id.home_record), "记小时"));

        // When today is the 1st, otherDay lies in last month, and the grid has to be paged back
        // before its marks are read.
        showMonthOf(host, other);
        List<String> marks = drawn(monthView(host));
        assertTrue(marks.contains("1工"));
        assertTrue(marks.contains("半工"));

        // Tapping the shown project name opens the chooser, and the next tap picks the west
        // project.
        click(host, "东区工地");
        click(host, "西区工地");
        assertEquals("西区工地", text(host, R.id.select_name));
        // The choice is persisted as the single project row with select=1.
        assertEquals("西区工地", LitePal.where("select=?", "1").find(ProjectModel.class).get(0).getProjectName());
    }

    @Test
    public void editAWorkDayAndMoveThenDeleteAnHoursRecord() {
        ProjectModel project = project("东区工地");
        JgModel day = record(project, "1", "1", "300", today());
        day.setFiles(",photo.jpg"); // saved with the add tile, as before
        day.save();
        EditJiGongActivity edit = start(EditJiGongActivity.class, new Intent().putExtra("jgModel", day));
        // The two items are the add tile plus the one stored photo.
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.file_recy)).getAdapter().getItemCount());
        // Half a day at 300 gives 150.00.
        click(edit, "半个工");
        edit.findViewById(R.id.to_save).performClick();
        JgModel saved = LitePal.find(JgModel.class, day.getId());
        assertEquals("150.00", saved.getTotalPrice());
        // The leading comma is gone once the edit page saves.
        assertEquals("photo.jpg", saved.getFiles());
        // The date was not changed, so the stored weekday must stay the same.
        assertEquals(day.getSweek(), saved.getSweek());

        JgModel hours = record(project, "4", null, "112.50", today());
        EditJxsActivity move = start(EditJxsActivity.class, new Intent().putExtra("jgModel", hours));
        move.findViewById(R.id.select_date_ll).performClick();
        idle();
        // The first tap clears today's selection, so only otherDay stays selected when the edit is
        // confirmed.
        tapDay(move, today());
        tapDay(move, otherDay());
        click(move, "确定");
        type(move, R.id.dg_price_ed, "4");
        click(move, "保存");
        FragmentActivity host = startFragment(new HomeFragment());
        assertEquals(View.GONE, host.findViewById(R.id.change_ll).getVisibility()); // today keeps only the work day
        tapDay(host, otherDay());
        assertEquals("记小时", text(host, R.id.work_type_tv));
        assertEquals("4小时", text(host, R.id.time_tv));
        // The moved record is drawn on its day cell as its hours count.
        assertTrue(drawn(monthView(host)).contains("4时"));

        // The row is reloaded so the page gets the moved date and the new hours, not the stale
        // object.
        EditJxsActivity jxs = start(EditJxsActivity.class, new Intent().putExtra("jgModel", LitePal.find(JgModel.class, hours.getId())));
        click(jxs, "删除");
        // Deleting asks for confirmation in a dialog first.
        clickInDialog("确定");
        assertTrue(jxs.isFinishing());
        assertNull(LitePal.find(JgModel.class, hours.getId()));
        // the day's record is now short work: its card shows no hours
        record(project, "3", "1", "200", otherDay());
        // The home host from above is still alive, since activities are closed only after the
        // test, and the assertions after this post and the idle expect its card to show the new
        // row.
        EventBus.getDefault().post(new EventBusBean(10086, 0, null, null));
        idle();
        assertEquals("短工", text(host, R.id.work_type_tv));
        assertEquals("", text(host, R.id.time_tv));
    }

    @Test
    public void editTheDefaultProject() {
        Activity edit = start(EditDefProjectActivity.class, new Intent().putExtra("project", project("新增工地")));
        // This id is typed into through type(), so it must be an EditText.
        type(edit, R.id.project_name_tv, "零工");
        setRate(edit, "10", "250");
        click(edit, "保存");
        // The project seeded above is the only row, so get(0) is the edited one.
        ProjectModel saved = LitePal.findAll(ProjectModel.class).get(0);
        assertEquals("零工", saved.getProjectName());
        assertEquals("250", saved.getPriceg());
        assertEquals("10", saved.getHoursg());
    }

    @Test
    public void finishedProjectMovesToTheFinishedPage() {
        project("东区工地");
        FragmentActivity host = startFragment(new ProjectFragment());
        click(host, "项目设置");
        // 项目设置 starts the project's edit page, which has to be launched by hand like any start
        // from the host.
        Activity edit = follow(host);
        click(edit, "设为已结清");
        click(edit, "确定");
        assertTrue(edit.isFinishing());
        idle();
        // Settling the project is stored as the haveFinish flag on its row.
        assertTrue(LitePal.findAll(ProjectModel.class).get(0).getHaveFinish());
        click(host, "已结清项目");
        assertNotNull(findByText(host.getWindow().getDecorView(), "东区工地"));
    }

    @Test
    public void guestsGoToLoginAndNonVipPastTheFreeCountMeetTheAd() {
        ProjectModel project = project("东区工地");
        FragmentActivity host = startFragment(new HomeFragment());
        // Logging out after the page is shown makes its next tap meet the guest check.
        UserManager.getInstance().logout();
        click(host, "记工");
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().saveUser(new User());
        click(host, "记小时");
        // While logged in with no records yet, the hours page opens normally.
        assertEquals(JxsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        record(project, "1", "1", "300", today());
        JiGongActivity.Starter.start(null, null, host, project);
        project("西区工地");
        CreateProjectActivity.Companion.start(host);
        // With one record and a second project stored, neither starter is expected to open its
        // page, and the earlier request was already taken at 247.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void missingFieldsAreRefused() throws InterruptedException {
        // The checks run in order: the rate first, then the hours inside the rate dialog, then the
        // project name.
        Activity create = start(CreateProjectActivity.class);
        create.findViewById(R.id.sure_bt).performClick();
        assertEquals("请输入工价", lastToast());
        create.findViewById(R.id.to_set_gj).performClick();
        idle();
        // A lone dot counts as no hours, the same way the wage check below treats it.
        type(create, R.id.hour_ed, ".");
        type(create, R.id.price_ed, "300");
        click(create, "确定");
        assertEquals("请输入时间", lastToast());
        // The next 确定 tap also has to come after the click guard, or it may be dropped and the old
        // toast stay.
        Thread.sleep(250);
        type(create, R.id.hour_ed, "25");
        click(create, "确定");
        // Hours above 24 are refused, so 25 fails while 8 passes below.
        assertEquals("一天不大于24小时", lastToast());
        Thread.sleep(250); // a second tap, past the 200 ms click guard
        type(create, R.id.hour_ed, "8");
        click(create, "确定");
        create.findViewById(R.id.sure_bt).performClick();
        assertEquals("请输入项目名称", lastToast());

        JxsActivity jxs = start(JxsActivity.class, new Intent().putExtra("project", project("东区工地")));
        click(jxs, "保存");
        assertEquals("请输入时长", lastToast());
        JiGongActivity jg = start(JiGongActivity.class, new Intent().putExtra("project", LitePal.findAll(ProjectModel.class).get(0)));
        click(jg, "短工");
        type(jg, R.id.dg_price_ed, ".");
        jg.findViewById(R.id.to_save).performClick();
        assertEquals("请输入工资", lastToast());
        // None of the refused saves wrote anything: only the seeded project exists and there are
        // no records.
        assertEquals(1, LitePal.findAll(ProjectModel.class).size());
        assertTrue(LitePal.findAll(JgModel.class).isEmpty());
    }

    // ---- helpers

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens the rate dialog, idles so it is shown, fills both fields and confirms it.
     */
    private static void setRate(Activity activity, String hours, String price) {
        activity.findViewById(R.id.to_set_gj).performClick();
        idle();
        type(activity, R.id.hour_ed, hours);
        type(activity, R.id.price_ed, price);
        click(activity, "确定");
    }

    /**
     * Every seeded project has the same rate of 300 for 8 hours, which the priced amounts in the
     * tests rely on; save() gives it the id that records point to.
     */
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

    /**
     * Copies the project's id, name and rate into the row, as the app's pages do, so the row
     * stands on its own when shown.
     */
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
        // Calendar months start at 0, so they are stored plus one.
        jg.setSmonth(day.get(Calendar.MONTH) + 1);
        jg.setSday(day.get(Calendar.DAY_OF_MONTH));
        // Sunday becomes 0, which matches the weekday-name tables the tests index.
        jg.setSweek(day.get(Calendar.DAY_OF_WEEK) - 1);
        jg.save();
        return jg;
    }

    private static Calendar today() {
        // A new instance on each call, so callers can shift it without changing anyone else's
        // date.
        return Calendar.getInstance();
    }

    /** Another past day: the 1st of this month, or yesterday when today is the 1st. */
    private static Calendar otherDay() {
        Calendar c = today();
        // On the 15th it adds 1 - 15 = -14, giving the 1st; on the 1st it adds -1, giving the last
        // day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) == 1 ? -1 : 1 - c.get(Calendar.DAY_OF_MONTH));
        return c;
    }

    /** Pages the calendar back when the day lies in last month. */
    private static void showMonthOf(Activity activity, Calendar day) {
        // otherDay is at most one day back from the 1st, so a different month always means one
        // page back, even across a year.
        if (day.get(Calendar.MONTH) != today().get(Calendar.MONTH)) {
            click(activity, "‹ 上月");
        }
    }

    private static View monthView(Activity activity) {
        // The calendar's second child is taken as the month grid, as the base tapDay also does.
        return ((ViewGroup) activity.findViewById(R.id.calendarView)).getChildAt(1);
    }

    /** Taps the given day, paging the calendar back first when it lies in last month. */
    private static void tapDay(Activity activity, Calendar day) {
        showMonthOf(activity, day);
        // The base overload finds the last shown CalendarView and taps the grid cell at (first
        // weekday - 1) + (day - 1); for a month starting on a Wednesday, the 10th is index 3 + 9 =
        // 12, which is column 5 of row 1.
        tapDay(activity.getWindow().getDecorView(), day);
    }

    /** The texts a view draws. */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) calls the view makes are recorded;
        // nothing is painted.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
