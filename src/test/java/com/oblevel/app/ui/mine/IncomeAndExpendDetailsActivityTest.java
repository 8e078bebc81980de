/*
 * Checks the income and expense details screen against a local test backend: user 10001 logs in,
 * the activity opens with type 0, and a tap on the second tab must move the pager and change which
 * tab label is large. The first tab's label size is read while it is still selected and serves as
 * the measure for "selected". tearDown destroys the activity before stopping the backend.
 */
package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IncomeAndExpendDetailsActivityTest {
    private BackendServer backend;
    private ActivityController<IncomeAndExpendDetailsActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** Tapping the tab 兑换记录 turns to the exchange records, its label now the larger one. */
    @Test
    public void tabsSwitchTheRecordsPages() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeAndExpendDetailsActivity.class).putExtra("type", 0);
        controller = Robolectric.buildActivity(IncomeAndExpendDetailsActivity.class, intent).setup();
        IncomeAndExpendDetailsActivity activity = controller.get();
        TextView income = label(activity.mTabLayout.getTabAt(0));
        // Read before any click, while tab 0 is the selected one, so this value is the
        // selected-label size the second tab must later reach.
        float selectedSize = income.getTextSize();

        activity.mTabLayout.getTabAt(1).view.performClick();
        // The page change can land after the click returns, so the test polls until the pager
        // reports page 1 before it reads any label.
        waitFor(() -> activity.mViewPager.getCurrentItem() == 1);
        TextView exchange = label(activity.mTabLayout.getTabAt(1));
        assertEquals("兑换记录", exchange.getText().toString());
        // A delta of 0 requires the new tab's size to equal the earlier selected size exactly, not
        // just come close.
        assertEquals(selectedSize, exchange.getTextSize(), 0);
        assertTrue(income.getTextSize() < selectedSize);
    }

    /**
     * Each tab carries a custom view, and its label is looked up inside that view by id.
     */
    private static TextView label(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.layout_extend_tab_tv_content);
    }
}
