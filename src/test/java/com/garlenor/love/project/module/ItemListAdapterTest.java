/*
 * Feeds one ItemListAdapter rows of several model types parsed from JSON and checks what each
 * row's layout shows: number formatting, status text, badge visibility and the view type chosen
 * for sign-in days. showInList hosts a RecyclerView in a bare activity and forces a measure and
 * layout tall enough to bind every row. row and text then look up views through the view holder at
 * each adapter position.
 */
package com.garlenor.love.project.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlenor.love.project.model.data.LikeMineData;
import com.google.gson.Gson;
import com.oblevel.app.ui.data.FriendData;
import com.oblevel.app.ui.data.IncomeRecordData;
import com.oblevel.app.ui.data.MineLikeData;
import com.oblevel.app.ui.data.SignData;
import com.oblevel.app.ui.data.WithdrawRecordData;
import com.ycxfg.dasdfde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ItemListAdapterTest {

    @Test
    public void rowsOfSeveralTypesAreBoundIntoTheirLayouts() {
        Gson gson = new Gson();
        // Lover time in epoch seconds, three days plus one minute back. For example, now minus
        // 259260 seconds still counts as 3 whole days, and the extra minute keeps the count from
        // dropping below 3 if the clock moves during the test.
        long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 86400 - 60;
        List<MultiItemEntity> rows = new ArrayList<>();
        // A GetFriendList row (intimacy list) and a GetFriendListForLover row (lover list).
        rows.add(gson.fromJson("{\"uid\":\"7\",\"name\":\"小雨\",\"age\":\"23\",\"favors\":12345,\"desc\":\"\","
                + "\"online\":1,\"humanStatus\":1}", FriendData.FriendListData.class));
        rows.add(gson.fromJson("{\"uid\":\"8\",\"name\":\"阿杰\",\"age\":\"25\",\"favors\":520,\"sex\":2,"
                + "\"lover_time\":" + threeDaysAgo + "}", FriendData.FriendListData.class));
        rows.add(gson.fromJson("{\"rmb_value\":\"50\",\"status\":2,\"log_time\":1700000000}", WithdrawRecordData.WithdrawsBean.class));
        rows.add(gson.fromJson("{\"title\":\"礼物收益\",\"to_uid\":\"0\",\"cur_type\":1,\"change_value\":300,"
                + "\"curr_value\":25000,\"log_time\":1700000000}", IncomeRecordData.IncomeRecordBean.class));
        rows.add(gson.fromJson("{\"id\":1,\"day\":3,\"cnt\":200,\"type\":3}", SignData.SignSysData.class));
        rows.add(gson.fromJson("{\"id\":2,\"day\":7,\"cnt\":500,\"type\":2}", SignData.SignSysData.class));

        // Rows are bound in list order, so each row's position below is its index in rows.
        RecyclerView list = showInList(rows);

        assertEquals("小雨", text(list, 0, R.id.tv_nick));
        // favors 12345 is expected in ten-thousands with one decimal, 1.2万, followed by ℃; 520 in
        // the next row stays as it is.
        assertEquals("1.2万℃", text(list, 0, io.rong.imkit.R.id.tv_intimacy));
        // An empty desc is expected to show the default text in the view with id tv_chat_time.
        assertEquals("此人很懒，什么都没留下", text(list, 0, R.id.tv_chat_time));
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_active_time).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0, R.id.iv_real).getVisibility()); // humanStatus 1: verified

        assertEquals("520℃", text(list, 1, io.rong.imkit.R.id.tv_intimacy));
        assertEquals("和ta成为情侣已经3天", text(list, 1, R.id.tv_lover_time));
        // The lover-list row hides the active-time view that the intimacy-list row shows.
        assertEquals(View.GONE, row(list, 1, R.id.tv_active_time).getVisibility());

        assertEquals("50元", text(list, 2, R.id.tv_total_price));
        // rmb_value gains a 元 suffix, and status 2 is expected to read as 已驳回.
        assertEquals("已驳回", text(list, 2, R.id.tv_state));

        assertEquals("礼物收益", text(list, 3, io.rong.imkit.R.id.tv_title));
        assertEquals("+300金币", text(list, 3, io.rong.callkit.R.id.tv_value));
        // curr_value 25000 uses the same ten-thousand formatting: 2.5万 followed by 金币.
        assertEquals("余额：2.5万金币", text(list, 3, R.id.tv_total_value));
        // to_uid "0" is expected to hide the user view.
        assertEquals(View.GONE, row(list, 3, R.id.tv_user).getVisibility());

        assertEquals("第3天", text(list, 4, R.id.tv_top));
        // For type 3 the shown amount is a tenth of cnt: 200 becomes 钻石x20.
        assertEquals("钻石x20", text(list, 4, R.id.tv_name));
        // Day 7 is the last sign-in day, bound into its own layout.
        assertEquals(43, list.getAdapter().getItemViewType(4));
        assertEquals(44, list.getAdapter().getItemViewType(5));
        assertEquals("第7天", text(list, 5, R.id.tv_top));
        // For type 2, cnt is shown unchanged as coins: 500 becomes +500金币.
        assertEquals("+500金币", text(list, 5, R.id.tv_name));
    }

    /** Who likes me and whom I like show the hour of their time (seconds); an unverified friend has no 真人 badge. */
    @Test
    public void likeRowsShowTheirHourAndOnlyVerifiedFriendsTheBadge() {
        Gson gson = new Gson();
        long time = 1700000000L;
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(gson.fromJson("{\"uid\":\"7\",\"name\":\"小雨\",\"time\":" + time + "}", LikeMineData.class));
        rows.add(gson.fromJson("{\"uid\":\"8\",\"name\":\"阿杰\",\"time\":" + time + "}", MineLikeData.class));
        rows.add(gson.fromJson("{\"uid\":\"9\",\"name\":\"苏晴\",\"favors\":5,\"humanStatus\":0}", FriendData.FriendListData.class));

        RecyclerView list = showInList(rows);

        // Time is in seconds, so it is multiplied by 1000, then formatted with the default locale
        // and time zone to match the adapter's output on the same machine.
        String hour = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time * 1000));
        assertEquals(hour, text(list, 0, R.id.tv_time));
        assertEquals(hour, text(list, 1, R.id.tv_time));
        assertEquals(View.GONE, row(list, 2, R.id.iv_real).getVisibility());
    }

    /**
     * The 100000-pixel height lets the linear layout manager bind every row in one pass, so these
     * short lists have a view holder at each position.
     */
    private static RecyclerView showInList(List<MultiItemEntity> rows) {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ItemListAdapter adapter = new ItemListAdapter();
        list.setAdapter(adapter);
        // Data is set after the adapter is attached, and the rows are bound on the measure and
        // layout pass that follows.
        adapter.setNewData(rows);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    private static View row(RecyclerView list, int position, int viewId) {
        // Throws if the position was not laid out, because the view holder lookup then returns
        // null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position, viewId)).getText().toString();
    }
}
