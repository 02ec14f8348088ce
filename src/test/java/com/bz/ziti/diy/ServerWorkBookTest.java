/*
 * Robolectric tests of the work-book screens against the test server: creating, renaming and
 * settling projects, recording work days with overtime and pictures, editing records and moving
 * them between projects, recording settlements, and the free-use limit on work records. Before
 * each test a fresh user is registered and saved as logged in. Helpers create projects and records
 * through the server's form API, the UI is driven by ids and visible text, and results are checked
 * both on screen and by reading the server's lists back.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bz.ziti.diy.activity.all_new.EditProjectNewActivity;
import com.bz.ziti.diy.activity.all_new.JiGongNewActivity;
import com.bz.ziti.diy.activity.all_new.ProjectRecordDetailActivity;
import com.bz.ziti.diy.entity.JgBean;
import com.bz.ziti.diy.entity.ProjectAllResp;
import com.bz.ziti.diy.entity.ProjectBean;
import com.bz.ziti.diy.entity.ProjectRecordDetailResp;
import com.bz.ziti.diy.entity.ProjectResp;
import com.bz.ziti.diy.fragment.ProjectListNew1Fragment;
import com.doris.media.picker.activity.MediaPickerActivity;
import com.google.gson.Gson;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.loginAndVip.model.ApiModel;
import com.telrovik.overtime.loginAndVip.ui.VipCenterActivity;
import com.telrovik.overtime.manager.UserManager;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The server work-book (api/recordWork/...): projects, work records and settlements of a new user. */
public class ServerWorkBookTest extends AppTestBase {
    /**
     * A counter for user names, so that each test registers worker1, worker2 and so on without
     * name clashes within one run.
     */
    private static int users;

    @Before
    public void registerAndLogIn() throws IOException {
        // The registration answer carries the new user, which is saved locally so that the screens
        // and the helpers use its id.
        ApiModel answer = api(ApiModel.class, "api/login/overtime/register", "username", "worker" + ++users, "pwd", "secret1");
        UserManager.getInstance().saveUser(answer.getObj());
    }

    @Test
    public void createAProjectFromTheList() {
        FragmentActivity host = startFragment(new ProjectListNew1Fragment());
        click(host, "创建项目");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Activity create = follow(host);
        type(create, R.id.project_name_ed, "东区工地");
        type(create, R.id.phone_ed, "13800000000");
        type(create, R.id.project_user_name_ed, "老王");
        type(create, R.id.project_address_ed, "一号路");
        // Each rate row opens a dialog that setRates fills in: 包工 is 8 hours at 320 with 45 for
        // overtime, and 点工 is 8 hours at 300 with 40.
        create.findViewById(R.id.rl_bg_price).performClick();
        setRates(create, "8", "320", R.id.bg_jb_price_ed, "45");
        create.findViewById(R.id.rl_dg_price).performClick();
        type(create, R.id.dg_jb_hour_ed, "4");
        setRates(create, "8", "300", R.id.dg_jb_price_ed, "40");
        // The summary shows the 点工 rates just entered: 300 for 8 hours and 40 for one hour of
        // overtime.
        assertEquals("1个工8小时300元\n加班1小时40元", text(create, R.id.price_tv));
        create.findViewById(R.id.sure_bt).performClick();
        waitFor(create::isFinishing);
        assertEquals("创建成功", lastToast());
        waitFor(() -> findByText(host.getWindow().getDecorView(), "东区工地") != null);
        // Index 1 is the new project, which comes after the default project at index 0.
        assertEquals("320", projects().get(1).getJobPriceg());
    }

    @Test
    public void recordAWorkDayAndOvertimeAndSeeThemInTheDetail() throws IOException {
        ProjectBean project = project("东区工地");
        Activity jg = start(JiGongNewActivity.class, new Intent().putExtra("project", project));
        click(jg, "1个工");
        attachPicture(jg);
        // One 工 at the project's price of 300 gives 300.00.
        assertEquals("工钱：300.00元", text(jg, R.id.tv_total));
        click(jg, "保存");
        waitFor(jg::isFinishing);
        assertEquals("记工成功", lastToast());

        jg = start(JiGongNewActivity.class, new Intent().putExtra("project", project));
        click(jg, "半个工");
        // Opens the overtime picker, where 2 hours is then chosen and confirmed.
        jg.findViewById(R.id.jiaban3).performClick();
        idle();
        click(jg, "2");
        click(jg, "确定");
        assertEquals("2小时", text(jg, R.id.jiaban3));
        click(jg, "保存");
        waitFor(jg::isFinishing);

        Activity detail = start(ProjectRecordDetailActivity.class, new Intent().putExtra("project", project));
        waitFor(() -> findByText(detail.getWindow().getDecorView(), "半个工 加班2小时") != null);
        assertNotNull(findByText(detail.getWindow().getDecorView(), "￥230.00")); // 150 + 2 x 40
        // The project total is 300 for the first day plus 230 for the second, which makes 530.
        assertNotNull(findByText(detail.getWindow().getDecorView(), "￥530.00"));
        assertTrue(records(project).get(1).getWorkImg().matches(".*example-bucket.*jpg.*"));
    }

    @Test
    public void editAWorkRecordAndMoveItToAnotherProject() throws IOException {
        ProjectBean east = project("东区工地");
        ProjectBean west = project("西区工地", "400");
        record(east, "1");
        Activity detail = start(ProjectRecordDetailActivity.class, new Intent().putExtra("project", east));
        waitFor(() -> findByText(detail.getWindow().getDecorView(), "1个工") != null);
        click(detail, "1个工");
        Activity edit = follow(detail);
        // Tapping the project name opens a chooser with the user's projects, from which 西区 is
        // taken.
        click(edit, "东区工地");
        waitFor(() -> findByText(edit.getWindow().getDecorView(), "西区工地") != null);
        click(edit, "西区工地");
        click(edit, "半个工");
        edit.findViewById(R.id.jiaban2).performClick();
        idle();
        // Typing 1, 2, 3 and 0 asks for 1230, which is above the 999.99 limit, so a toast refuses
        // it.
        for (int key : new int[] {R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt0}) {
            edit.findViewById(key).performClick();
        }
        assertEquals("最大值不能超过999.99", lastToast());
        click(edit, "一个工");
        assertEquals("工钱：600.00元", text(edit, R.id.tv_total));
        attachPicture(edit);
        click(edit, "保存");
        waitFor(edit::isFinishing);
        JgBean saved = records(west).get(0);
        assertEquals("2", saved.getWorkCountType());
        assertEquals("600.00", saved.getWorkWages()); // half a 工 and one 工 of overtime at 西区's rate of 400
        assertTrue(saved.getWorkImg().matches(".*example-bucket.*jpg.*"));
        // After the move, the record disappears from the detail screen of 东区, which is still open.
        waitFor(() -> findByText(detail.getWindow().getDecorView(), "1个工") == null);
        assertTrue(records(east).isEmpty());
    }

    @Test
    public void renameTheDefaultProject() {
        FragmentActivity host = startFragment(new ProjectListNew1Fragment());
        // Polled because the project list loads from the server. The default project shows this 设置
        // entry.
        waitFor(() -> findByText(host.getWindow().getDecorView(), "设置") != null);
        click(host, "设置");
        Activity edit = follow(host);
        type(edit, R.id.project_name_tv, "零工");
        click(edit, "保存");
        waitFor(edit::isFinishing);
        // Index 0 is the default project.
        assertEquals("零工", projects().get(0).getProjectName());
        waitFor(() -> findByText(host.getWindow().getDecorView(), "零工") != null);
    }

    @Test
    public void recordASettlementWithAPictureAndEditIt() throws IOException, InterruptedException {
        ProjectBean project = project("东区工地");
        FragmentActivity host = startFragment(new ProjectListNew1Fragment());
        waitFor(() -> findByText(host.getWindow().getDecorView(), "项目设置") != null);
        click(host, "项目设置");
        Activity settings = follow(host);
        click(settings, "记结算");
        Activity jjs = follow(settings);
        type(jjs, R.id.et_amount, "200");
        type(jjs, R.id.et_desc, "预支");
        attachPicture(jjs);
        click(jjs, "保存");
        waitFor(jjs::isFinishing);
        assertEquals("记结算成功", lastToast());
        JgBean settlement = records(project).get(0);
        assertTrue(settlement.getWorkImg(), settlement.getWorkImg().matches(".*example-bucket.*jpg.*"));

        Activity detail = start(ProjectRecordDetailActivity.class, new Intent().putExtra("project", project));
        waitFor(() -> findByText(detail.getWindow().getDecorView(), "预支") != null);
        click(detail, "预支");
        Activity failed = follow(detail);
        type(failed, R.id.et_amount, "250");
        // the picture replaced by one that fails to upload stops the save
        Thread.sleep(250); // past the 200 ms guard that the picture lists' taps share
        ((RecyclerView) failed.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        idle();
        // A path with no file behind it makes the upload fail, so the save stops at a dialog and
        // the server keeps 200.
        attachPicture(failed, "/no/such/photo.jpg");
        click(failed, "保存");
        waitFor(() -> dialogShows("图片上传失败，请重试"));
        assertEquals("200", records(project).get(0).getWorkWages());
        // Opening the record again gives a fresh edit screen with the stored picture. Saving 250
        // without touching the picture succeeds.
        click(detail, "预支");
        Activity edit = follow(detail);
        type(edit, R.id.et_amount, "250");
        click(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("250", records(project).get(0).getWorkWages());
        // Settlements appear in the detail as negative amounts.
        waitFor(() -> findByText(detail.getWindow().getDecorView(), "-￥250") != null);
    }

    @Test
    public void settleTheProject() {
        project("东区工地");
        FragmentActivity host = startFragment(new ProjectListNew1Fragment());
        waitFor(() -> findByText(host.getWindow().getDecorView(), "项目设置") != null);
        click(host, "项目设置");
        Activity settings = follow(host);
        click(settings, "设为已结算");
        waitFor(settings::isFinishing);
        // The server marks the project with isFinish 1, and the project leaves the open list on
        // screen.
        assertEquals(1, projects().get(1).isFinish());
        assertEquals(null, findByText(host.getWindow().getDecorView(), "东区工地"));
    }

    @Test
    public void workRecordsNeedTheirWorkAndAreFreeThreeTimes() throws InterruptedException {
        ProjectBean project = project("东区工地");
        Activity jg = start(JiGongNewActivity.class, new Intent().putExtra("project", project));
        click(jg, "保存");
        // Saving with nothing chosen is refused with a dialog. After 短工 is chosen, its wage is
        // required as well.
        assertTrue(dialogShows("请填写上班工时"));
        click(jg, "短工");
        Thread.sleep(250); // a second tap, past the 200 ms click guard
        click(jg, "保存");
        assertTrue(dialogShows("请填写短工工资"));
        type(jg, R.id.dg_price_ed, "180");
        Thread.sleep(250);
        click(jg, "保存");
        waitFor(jg::isFinishing);
        // This was the first use; the loop below makes the second and third.
        assertEquals("180", records(project).get(0).getWorkWages());

        for (int use = 2; use <= 3; use++) {
            jg = start(JiGongNewActivity.class, new Intent().putExtra("project", project));
            click(jg, "1个工");
            click(jg, "保存");
            waitFor(jg::isFinishing);
        }
        // A fourth start goes to the VIP centre instead of the record screen.
        JiGongNewActivity.Companion.start(jg, project, null);
        assertEquals(VipCenterActivity.class.getName(), shadowOf(jg).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a picture for the record through the media picker. */
    private static void attachPicture(Activity activity) throws IOException {
        // A real temp file, so that the upload can succeed.
        attachPicture(activity, File.createTempFile("photo", ".jpg").getPath());
    }

    /**
     * Taps the first cell of the picture list, which asks for the media picker, and answers with
     * the single path given.
     */
    private static void attachPicture(Activity activity, String path) {
        ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MediaPickerActivity.EXTRA_PATHS, new ArrayList<>(List.of(path))));
    }

    /** Fills the rate dialog shown (hours and price of one 工, the overtime field given) and confirms. */
    private static void setRates(Activity activity, String hours, String price, int overtimeField, String overtime) {
        // Lets the rate dialog appear before its fields are typed into.
        idle();
        type(activity, R.id.hour_ed, hours);
        type(activity, R.id.price_ed, price);
        type(activity, overtimeField, overtime);
        click(activity, "确定");
    }

    /** A project of the logged-in user, made on the server: 点工 300 a 工 of 8 hours, overtime 40 an hour. */
    private static ProjectBean project(String name) {
        return project(name, "300");
    }

    /**
     * price sets the 点工 price of one 工. The other rates are fixed: 包工 is 320 for 8 hours with 45
     * for an overtime hour.
     */
    private static ProjectBean project(String name, String price) {
        return api(ProjectResp.class, "api/recordWork/addUserProject", "userId", UserManager.getInstance().getUserId(),
                "projectName", name, "phone", "13800000000", "projectCharge", "老王", "projectAddress", "一号路",
                "priceg", price, "hoursg", "8", "overtimeType", "1", "overtimeHoursg", "4", "overtimeHourPrice", "40",
                "jobPriceg", "320", "jobHoursg", "8", "jobOvertimeHourPrice", "45").getData().get(0);
    }

    /** A 点工 record of today: workCountType "1" one 工, "2" half a 工. */
    private static void record(ProjectBean p, String workCountType) {
        // workWages is sent as 300 whatever workCountType says.
        api(ProjectResp.class, "api/recordWork/addRecordWorkData", "userId", UserManager.getInstance().getUserId(),
                "projectId", "" + p.getId(), "time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                "workType", "1", "workCountType", workCountType, "workWages", "300", "priceg", "300", "hoursg", "8",
                "overtimeType", "1", "overtimeHoursg", "4", "overtimeHourPrice", "40");
    }

    /** The user's projects on the server: the default project first, then the newest. */
    private static List<ProjectBean> projects() {
        return api(ProjectAllResp.class, "api/recordWork/getUserProjectList", "userId", UserManager.getInstance().getUserId()).getObject();
    }

    private static List<JgBean> records(ProjectBean p) {
        // A project's records are read from the list of days in the detail answer.
        return api(ProjectRecordDetailResp.class, "api/recordWork/getProjectRecordDetail", "userId",
                UserManager.getInstance().getUserId(), "projectId", "" + p.getId()).getObject().getRecordWorkDataDayVos();
    }

    /**
     * Posts params as name and value pairs in a form and maps the JSON answer to type. IO errors
     * become AssertionError so that callers need no throws clause.
     */
    private static <T> T api(Class<T> type, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(server.getBaseUrl() + path).post(form.build()).build()).execute()) {
            return new Gson().fromJson(response.body().string(), type);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
