package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomeAndExpendRecordsTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** 10001 (1200 coins) sends 10002 two roses (10 coins, 5 points each): 10001's 支出记录, then 10002's 收益记录. */
    @Test
    public void giftShowsInSenderExpensesAndReceiverIncome() throws Exception {
        backend = ImTestSupport.startBackend();
        Map<String, String> gift = new HashMap<>();
        gift.put("to_uid", "10002");
        gift.put("gift_id", "1");
        gift.put("gift_cnt", "2");
        ImTestSupport.postAs(backend, ImTestSupport.login(backend, "10001"), "PreGiftPrivateMessage", gift);

        View expenses = Robolectric.buildActivity(ExpendDetailFragment.class).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(expenses, "赠送礼物：玫瑰x2") != null);
        assertNotNull(findText(expenses, "-20金币"));
        assertNotNull(findText(expenses, "余额：1180金币"));

        ImTestSupport.login(backend, "10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeAndExpendDetailsActivity.class).putExtra("type", 0);
        View income = Robolectric.buildActivity(IncomeAndExpendDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(income, "收到礼物：玫瑰x2") != null);
        assertNotNull(findText(income, "+10积分"));
    }
}
