/*
 * Drives the rest-record screen end to end from the rest tab: it adds three records (two today,
 * one on the 1st of next month), then edits next month's record and deletes one of today's,
 * checking the month totals the tab shows after each step. The month arrows move the tab between
 * this month and next, and each record row is reached by its text.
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

import org.junit.Test;

public class RecordRestTest extends AppTestBase {

    @Test
    public void addEditAndDeleteRest() {
        FragmentActivity host = startFragment(new RecordRestFragment());
        Activity record = follow(tap(host, "记调休"));
        // The overtime hours are checked first: with both fields empty the toast asks for them,
        // and only once they hold 3 does the next press ask for the rest hours.
        click(record, "确定");
        assertEquals("请输入加班时长", lastToast());
        type(record, R.id.et_overtime_hours, "3");
        // tap rather than click, because this same button was pressed just before and a second
        // press within 200 ms is ignored.
        tap(record, "确定");
        assertEquals("请输入可调休时长", lastToast());
        type(record, R.id.et_rest_hours, "2");
        tap(record, "确定");
        record = follow(tap(host, "记调休"));
        type(record, R.id.et_overtime_hours, "2.5");
        type(record, R.id.et_rest_hours, "1.5");
        click(record, "确定");
        record = follow(tap(host, "记调休"));
        pickDate(record, "日期（点击选择）", 1, 1);
        type(record, R.id.et_overtime_hours, "4");
        type(record, R.id.et_rest_hours, "4");
        click(record, "确定");
        // This month: 3 + 2.5 = 5.5 overtime hours and 2 + 1.5 = 3.5 rest hours; the 4/4 record on
        // next month's 1st is not counted.
        assertEquals("5.5", text(host, R.id.tv_month_overtime_hours));
        assertEquals("3.5", text(host, R.id.tv_month_rest_hours));
        assertEquals("1", text(host, R.id.tv_month_rest_day));

        host.findViewById(R.id.ivArrowRight).performClick();
        // Next month holds only the 4h record; its edit screen is filled from the saved record,
        // and changing the rest hours to 3 leaves totals of 4 and 3.
        record = follow(tap(host, "可调休4h"));
        assertEquals("4", text(record, R.id.et_overtime_hours));
        type(record, R.id.et_rest_hours, "3");
        click(record, "保存");
        assertEquals("4", text(host, R.id.tv_month_overtime_hours));
        assertEquals("3", text(host, R.id.tv_month_rest_hours));

        host.findViewById(R.id.ivArrowLeft).performClick();
        // Deleting the 3/2 record leaves only the 2.5 overtime and 1.5 rest hours this month.
        record = follow(tap(host, "可调休2h"));
        click(record, "删除该记录");
        clickInDialog("确认");
        assertNull(findByText(host.getWindow().getDecorView(), "可调休2h"));
        assertEquals("2.5", text(host, R.id.tv_month_overtime_hours));
        assertEquals("1.5", text(host, R.id.tv_month_rest_hours));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
