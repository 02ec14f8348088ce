/*
 * Checks the overtime calendar reached from the record-overtime tab. It covers the month totals,
 * each day's hours cell and its colour, the list of a tapped day's records, editing one of those
 * records, and the arrow to the next month. The wage and records come from RecordOvertimeTest's
 * helpers. The expected pays use the hourly rate 34.48, at 1.5 times for records with no rate
 * label.
 */
package com.telrovik.overtime.fragment;

import static com.telrovik.overtime.fragment.RecordOvertimeTest.addOvertime;
import static com.telrovik.overtime.fragment.RecordOvertimeTest.setWage;
import static com.telrovik.overtime.fragment.RecordOvertimeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.OvertimeCalendarActivity;

import org.junit.Test;

public class OvertimeCalendarTest extends AppTestBase {

    @Test
    public void calendarShowsEachDaysHoursAndListsADaysRecords() {
        setWage("6000"); // 34.48 an hour
        // The two records on the 3rd add up to 3.0h in its cell.
        addOvertime(0, 3, "2.0", null);
        addOvertime(0, 3, "1.0", null);
        addOvertime(0, 10, "4.0", "2倍·68.96/小时");
        addOvertime(1, 1, "4.0", "3倍·103.44/小时");

        Activity calendar = follow(tap(startFragment(new RecordOvertimeFragment()), "加班日历"));
        assertEquals(OvertimeCalendarActivity.class, calendar.getClass());
        // 1.5 x 3 x 34.48 + 2 x 4 x 34.48
        assertEquals("431.0", text(calendar, R.id.tv_overtime_pay));
        assertEquals("7", text(calendar, R.id.tv_overtime_hours));
        assertEquals("3.0h", hours(calendar, "3"));
        assertEquals("4.0h", hours(calendar, "10"));
        assertNull(hours(calendar, "4"));
        // The day number and its hours share a parent cell; the 10th's 2x record is expected to
        // show in the 2x colour.
        TextView tenth = (TextView) ((ViewGroup) day(calendar, "10").getParent()).findViewById(R.id.tv_hours);
        assertEquals(calendar.getColor(R.color.color_multiple2), tenth.getCurrentTextColor());

        clickTarget(day(calendar, "3")).performClick();
        idle();
        View list = calendar.findViewById(R.id.recycler_view);
        assertNotNull(findByText(list, "2.0h"));
        // The 1.0h record's pay: 1 x 1.5 x 34.48 = 51.72.
        assertNotNull(findByText(list, "￥51.72"));
        clickTarget(findByText(list, "2.0h")).performClick();
        Activity record = follow(calendar);
        // Changing the 2.0h record to 3.0 raises the 3rd to 3.0 + 1.0 = 4.0h, and the open list
        // updates without another tap.
        click(record, "3.0");
        click(record, "保存");
        assertEquals("4.0h", hours(calendar, "3"));
        assertNotNull(findByText(list, "3.0h"));

        calendar.findViewById(R.id.ivArrowRight).performClick();
        assertEquals("413.76", text(calendar, R.id.tv_overtime_pay)); // 3 x 4 x 34.48
        assertEquals("4.0h", hours(calendar, "1"));
    }

    /**
     * Searches only the calendar grid, not the whole screen, so totals with the same digits do not
     * match.
     */
    private static View day(Activity calendar, String day) {
        return findByText(calendar.findViewById(R.id.recycler_view_calendar), day);
    }

    /** The hours a day's cell shows, or null when it shows none. */
    private static String hours(Activity calendar, String day) {
        View cell = (View) day(calendar, day).getParent();
        TextView hours = cell.findViewById(R.id.tv_hours);
        return hours.getVisibility() == View.VISIBLE ? hours.getText().toString() : null;
    }
}
