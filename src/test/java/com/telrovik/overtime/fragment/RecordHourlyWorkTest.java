/*
 * Runs the hourly-work tab through adding, editing and deleting records, and checks its month pay
 * and hours after each step. Records are added through add(), which fills in the wage, optionally
 * picks a date, chooses the hours and confirms. The arrows switch between this month and the next,
 * where the third record lands.
 */
package com.telrovik.overtime.fragment;

import static com.telrovik.overtime.fragment.RecordOvertimeTest.pickDate;
import static com.telrovik.overtime.fragment.RecordOvertimeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.entity.HourlyWorkModel;

import org.junit.Test;
import org.litepal.LitePal;

public class RecordHourlyWorkTest extends AppTestBase {

    @Test
    public void addEditAndDeleteHourlyWork() {
        FragmentActivity host = startFragment(new RecordHourlyWorkFragment());
        Activity record = follow(tap(host, "记小时工"));
        // Confirming with no hourly wage is refused with a toast.
        click(record, "2.0");
        click(record, "确定");
        assertEquals("请先输入小时工资", lastToast());
        add(record, "12.5", null, "2.0");
        add(follow(tap(host, "记小时工")), "12.5", null, "3.0");
        // Any non-null month value picks a date, which puts this 20 x 1 record in the next month,
        // as the arrow check below shows.
        add(follow(tap(host, "记小时工")), "20", "next", "1.0");
        // 12.5 x 2 + 12.5 x 3
        assertEquals("62.5", text(host, R.id.tv_month_pay));
        assertEquals("5", text(host, R.id.tv_month_hours));
        // The first stored row keeps the wage typed for it.
        assertEquals("12.5", LitePal.findAll(HourlyWorkModel.class).get(0).getHoursWage());

        host.findViewById(R.id.ivArrowRight).performClick();
        assertEquals("20", text(host, R.id.tv_month_pay));
        // The next month's only record is found by its ￥20.00 pay; choosing 2.0 doubles it to
        // ￥40.00 before saving.
        record = follow(tap(host, "￥20.00"));
        click(record, "2.0");
        assertEquals("￥40.00", text(record, R.id.tv_wage_total));
        click(record, "保存");
        assertEquals("40", text(host, R.id.tv_month_pay));

        host.findViewById(R.id.ivArrowLeft).performClick();
        // Back in this month, the 12.5 x 2 = ￥25.00 record is deleted after confirming in the
        // dialog, which leaves 62.5 - 25 = 37.5 and 5 - 2 = 3 hours.
        record = follow(tap(host, "￥25.00"));
        click(record, "删除该记录");
        clickInDialog("确认");
        assertNull(findByText(host.getWindow().getDecorView(), "￥25.00"));
        assertEquals("37.5", text(host, R.id.tv_month_pay));
        assertEquals("3", text(host, R.id.tv_month_hours));
    }

    /**
     * Only whether month is null matters; its value is never used.
     */
    private static void add(Activity record, String wage, String month, String hours) {
        ((EditText) record.findViewById(R.id.et_hours_wage)).setText(wage);
        if (month != null) {
            pickDate(record, "日期（点击选择）", 1, 1);
        }
        click(record, hours);
        tap(record, "确定");
    }
}
