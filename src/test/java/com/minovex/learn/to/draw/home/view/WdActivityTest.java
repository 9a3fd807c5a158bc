/*
 * Checks WdActivity's withdrawal screen. The stored balance shows with two decimals, and an id
 * line shows 13 digits. The rule and no-money panels switch between VISIBLE and GONE inside the
 * same activity, and back finishes it.
 */
package com.minovex.learn.to.draw.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import base.util.PrefUtils;

import guess.lessons.sketch.how.to.draw.portrait.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WdActivityTest {

    @Test
    public void withdrawScreenShowsBalanceAndPanels() {
        PrefUtils.putFloat("sumMoney", 12.5f);
        WdActivity activity = Robolectric.buildActivity(WdActivity.class).setup().get();
        assertEquals("当前账户余额 ：12.50元", ((TextView) activity.findViewById(R.id.sum_money)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.uuid)).getText().toString().matches("id:\\d{13}"));

        View rule = activity.findViewById(R.id.dialog_wd_rule);
        activity.findViewById(R.id.wd_rule).performClick();
        assertEquals(View.VISIBLE, rule.getVisibility());
        activity.findViewById(R.id.btn_rule_confirm).performClick();
        assertEquals(View.GONE, rule.getVisibility());

        View noMoney = activity.findViewById(R.id.no_money_dialog);
        // With only 12.50 stored, withdrawing the amount chosen by orderBy4 shows the no-money
        // panel, and close hides it again.
        activity.findViewById(R.id.orderBy4).performClick();
        activity.findViewById(R.id.wd_now).performClick();
        assertEquals(View.VISIBLE, noMoney.getVisibility());
        activity.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, noMoney.getVisibility());

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
