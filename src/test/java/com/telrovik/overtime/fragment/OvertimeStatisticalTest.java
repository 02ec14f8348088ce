/*
 * Checks the overtime statistics screen, a pager whose first child shows the month's overtime and
 * whose second child shows its income. Tapping the month-wage and month-overtime buttons switches
 * pages, the right arrow moves to the next month, and editing a record from the list updates both
 * pages. A second test opens the screen for a given month with no wage saved.
 */
package com.telrovik.overtime.fragment;

import static com.telrovik.overtime.fragment.RecordOvertimeTest.addOvertime;
import static com.telrovik.overtime.fragment.RecordOvertimeTest.setWage;
import static com.telrovik.overtime.fragment.RecordOvertimeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.OvertimeStatisticalActivity;

import org.junit.Test;

public class OvertimeStatisticalTest extends AppTestBase {

    @Test
    public void pagesShowTheMonthsOvertimeAndIncomeAndFollowTheArrows() {
        setWage("6000"); // 34.48 an hour
        addOvertime(0, 3, "2.0", null);
        addOvertime(0, 10, "4.0", "2倍·68.96/小时");
        addOvertime(1, 1, "4.0", "3倍·103.44/小时");

        Activity stats = follow(tap(startFragment(new RecordOvertimeFragment()), "加班统计"));
        ViewGroup pager = stats.findViewById(R.id.pager);
        View overtime = pager.getChildAt(0);
        View wage = pager.getChildAt(1);
        // this month: 1.5 x 2 x 34.48 + 2 x 4 x 34.48 = 103.44 + 275.84
        assertEquals("6000", text(overtime, R.id.tv_month_wage));
        assertEquals("6", text(overtime, R.id.tv_overtime_hours));
        assertEquals("2", text(overtime, R.id.tv_overtime_day));
        assertNotNull(findByText(overtime, "￥275.84"));
        stats.findViewById(R.id.ib_month_wage).performClick();
        assertEquals(View.VISIBLE, wage.getVisibility());
        // Income page: 103.44 + 275.84 = 379.28 overtime, 6000 + 379.28 = 6379.28 income, and the
        // shares are 6000 / 6379.28 ≈ 94% and 379.28 / 6379.28 ≈ 6%.
        assertEquals("￥379.28", text(wage, R.id.tv_overtime_wage));
        assertEquals("6379.28", text(wage, R.id.tv_month_income));
        assertEquals("94%", text(wage, R.id.tv_1));
        assertEquals("6%", text(wage, R.id.tv_2));

        // next month: 3 x 4 x 34.48; then its record edited to 2h stays in view
        stats.findViewById(R.id.ivArrowRight).performClick();
        // 6000 + 413.76 = 6413.76.
        assertEquals("6413.76", text(wage, R.id.tv_month_income));
        stats.findViewById(R.id.ib_month_overtime).performClick();
        assertEquals("4", text(overtime, R.id.tv_overtime_hours));
        assertEquals("1", text(overtime, R.id.tv_overtime_day));
        Activity record = follow(tap(stats, "4.0h"));
        click(record, "2.0");
        click(record, "保存");
        // After the edit: 3 x 2 x 34.48 = 206.88, so the income is 6000 + 206.88 = 6206.88.
        assertEquals("2", text(overtime, R.id.tv_overtime_hours));
        assertEquals("6206.88", text(wage, R.id.tv_month_income));
    }

    @Test
    public void beforeAnyWageIsSetThePagesShowNone() {
        // A month is given directly and no wage has been set, so both wage and income read as
        // zero.
        Activity stats = start(OvertimeStatisticalActivity.class, new Intent().putExtra("DATE", "2024-05"));
        View wage = ((ViewGroup) stats.findViewById(R.id.pager)).getChildAt(1);
        assertEquals("￥0.00", text(wage, R.id.tv_month_wage));
        assertEquals("0.00", text(wage, R.id.tv_month_income));
    }

    /**
     * An overload that reads a TextView inside one pager page rather than inside an activity.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
