package com.telrovik.overtime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.RecordOvertimeActivity;
import com.telrovik.overtime.activity.WageSettingActivity;
import com.telrovik.overtime.entity.OvertimeModel;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class RecordOvertimeTest extends AppTestBase {

    @Test
    public void newUserSetsWageThenAddsEditsAndDeletesRecords() {
        FragmentActivity host = startFragment(new RecordOvertimeFragment());
        // no wage yet: the empty view asks for one and leads to the wage setup (hourly 34.48)
        click(host, "记加班");
        clickInDialog("去设置");
        Activity wage = follow(host);
        ((EditText) wage.findViewById(R.id.et_month_wage)).setText("6000");
        wage.findViewById(R.id.ib_confirm).performClick();
        click(follow(wage), "确定");
        assertEquals("6000.00", text(host, R.id.tv_month_income));

        // today 2h at 1.5x, then today 3h at 2x: the whole day becomes 2x
        Activity record = follow(tap(host, "记加班"));
        click(record, "确定");
        assertEquals("请选择加班时长", lastToast());
        click(record, "2.0");
        assertEquals("￥103.44", text(record, R.id.tv_wage_total));
        tap(record, "确定");
        record = follow(tap(host, "记加班"));
        click(record, "3.0");
        click(record, "加班倍数（点击选择）");
        clickInDialog("2倍·68.96/小时");
        click(record, "确定");
        // next month's 1st: 4h at 1.5x
        record = follow(tap(host, "记加班"));
        pickDate(record, "加班日期（点击选择）", 1, 1);
        click(record, "4.0");
        click(record, "确定");

        // 2 x 2 x 34.48 + 2 x 3 x 34.48
        assertEquals("344.8", text(host, R.id.tv_overtime_pay));
        assertEquals("6344.80", text(host, R.id.tv_month_income));
        assertEquals("5", text(host, R.id.tv_overtime_hours));

        // edit next month's record to 1h: 1.5 x 1 x 34.48
        host.findViewById(R.id.ivArrowRight).performClick();
        assertEquals("206.88", text(host, R.id.tv_overtime_pay));
        record = follow(tap(host, "4.0h"));
        click(record, "1.0");
        click(record, "保存");
        assertEquals("51.72", text(host, R.id.tv_overtime_pay));
        assertEquals("6051.72", text(host, R.id.tv_month_income));
        assertEquals("1", text(host, R.id.tv_overtime_hours));

        // delete today's 2h record, after confirming
        host.findViewById(R.id.ivArrowLeft).performClick();
        record = follow(tap(host, "2.0h"));
        click(record, "删除该记录");
        clickInDialog("确认");
        assertNull(findByText(host.getWindow().getDecorView(), "2.0h"));
        assertNotNull(findByText(host.getWindow().getDecorView(), "3.0h"));
        assertEquals("206.88", text(host, R.id.tv_overtime_pay));
        assertEquals("3", text(host, R.id.tv_overtime_hours));
        assertEquals(2, LitePal.findAll(OvertimeModel.class).size());
    }

    /** A tap after a pause (the buttons ignore a second tap within 200 ms). */
    static Activity tap(Activity activity, String text) {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(activity, text);
        return activity;
    }

    /** Picks the day of this month plus months in the date picker the label opens. */
    static void pickDate(Activity record, String label, int months, int day) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, months);
        click(record, label);
        ((DatePicker) ShadowDialog.getLatestDialog()).getWheelLayout()
                .setDefaultValue(DateEntity.target(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day));
        clickInDialog("确定");
    }

    static void setWage(String monthWage) {
        Activity wage = start(WageSettingActivity.class);
        ((EditText) wage.findViewById(R.id.et_month_wage)).setText(monthWage);
        wage.findViewById(R.id.ib_confirm).performClick();
        click(follow(wage), "确定");
    }

    /** Records overtime on the record screen (multiple: an option's text, or null for 1.5x). */
    static void addOvertime(int months, int day, String hours, String multiple) {
        Activity record = start(RecordOvertimeActivity.class);
        pickDate(record, "加班日期（点击选择）", months, day);
        click(record, hours);
        if (multiple != null) {
            click(record, "加班倍数（点击选择）");
            clickInDialog(multiple);
        }
        click(record, "确定");
    }
}
