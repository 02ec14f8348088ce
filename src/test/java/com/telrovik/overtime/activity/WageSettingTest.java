/*
 * Covers entering a month wage. The first screen passes the wage to the details screen, which
 * derives hourly and overtime rates and saves them as a BasisModel row. Empty input is refused on
 * both screens with a toast.
 */
package com.telrovik.overtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.entity.BasisModel;

import org.junit.Test;
import org.litepal.LitePal;

public class WageSettingTest extends AppTestBase {

    @Test
    public void monthWageLeadsToHourlyRatesAndIsSaved() {
        WageSettingActivity wage = start(WageSettingActivity.class);
        ((EditText) wage.findViewById(R.id.et_month_wage)).setText("6,000");
        wage.findViewById(R.id.ib_confirm).performClick();
        Activity details = follow(wage);

        // 6000 / 21.75 / 8, two decimals at each step
        assertEquals("6000", text(details, R.id.et_month_wage));
        assertEquals("34.48", text(details, R.id.et_hours_wage));
        // Overtime rates are the rounded hourly rate times 1.5, 2 and 3: 34.48 x 1.5 = 51.72, x 2
        // = 68.96, x 3 = 103.44.
        assertEquals("51.72", text(details, R.id.tv_overtime_wage_150));
        assertEquals("68.96", text(details, R.id.tv_overtime_wage_200));
        assertEquals("103.44", text(details, R.id.tv_overtime_wage_300));

        // Confirming saves the rates and is expected to finish both the details screen and the
        // wage screen.
        click(details, "确定");
        BasisModel saved = LitePal.findLast(BasisModel.class);
        assertEquals("6000", saved.getMonthWage());
        assertEquals("34.48", saved.getHoursWage());
        assertTrue(details.isFinishing());
        assertTrue(wage.isFinishing());
    }

    @Test
    public void emptyWageIsRefused() {
        WageSettingActivity wage = start(WageSettingActivity.class);
        wage.findViewById(R.id.ib_confirm).performClick();
        assertEquals("请输入月基本工资", lastToast());

        // Opened directly with a MONTH_WAGE extra: 4350 / 21.75 = 200, then 200 / 8 = 25.00.
        Activity details = start(WageSettingDetailsActivity.class,
                new android.content.Intent().putExtra("MONTH_WAGE", "4350"));
        assertEquals("25.00", text(details, R.id.et_hours_wage));
        ((EditText) details.findViewById(R.id.et_month_wage)).setText("");
        assertEquals("", text(details, R.id.et_hours_wage));
        click(details, "确定");
        assertEquals("请输入月基本工资或小时工资", lastToast());
        // No row may exist after either refusal.
        assertNull(LitePal.findLast(BasisModel.class));
    }
}
