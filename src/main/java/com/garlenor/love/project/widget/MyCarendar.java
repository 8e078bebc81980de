/*
 * A month calendar that lists each day of the shown month in a seven-column grid and marks days
 * that have a sign record. year and month (1-based) are the shared state. The arrow listeners step
 * them, rebuild the grid through refreshDays and report the new month to the listener as a yyyyMM
 * string. setSignData replaces the records and rebuilds the grid. Clicking today's cell notifies
 * the listener, but only while the current month is shown.
 */
package com.garlenor.love.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.CarenderData;
import com.garlenor.love.project.module.ItemListAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MyCarendar extends FrameLayout {
    /**
     * These are the cells handed to the adapter, rebuilt in place by refreshDays.
     */
    public List<MultiItemEntity> dayItems = new ArrayList<>();
    /**
     * Sign records, matched to days by their millisecond timestamp.
     */
    public List<CarenderData> signData = new ArrayList<>();
    public ImageView leftArrow;
    public ImageView rightArrow;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;

    public int year;
    /**
     * Month is 1-based, from 1 to 12, unlike Calendar.MONTH.
     */
    public int month;
    public OnCalendarActionListener listener;

    public MyCarendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the last day of the same month without changing the
        // month. For month 2 of a leap year, the result is 29.
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.my_carender, this);
        leftArrow = findViewById(R.id.img_left);
        rightArrow = findViewById(R.id.img_right);
        titleView = findViewById(io.rong.imkit.R.id.tv_title);
        recyclerView = findViewById(io.rong.callkit.R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        // There are seven columns, and refreshDays adds no padding cells. Day 1 therefore always
        // sits in the first column, whatever weekday it falls on.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        adapter = new ItemListAdapter();
        recyclerView.setAdapter(adapter);

        Date now = TimeUtils.getNowDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;

        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back from month 1 wraps to month 12 of the previous year.
                int newMonth = month - 1;
                if (newMonth == 0) {
                    year--;
                    month = 12;
                    refreshDays();
                    if (listener != null) {
                        listener.onMonthChanged(year + "12");
                    }
                } else {
                    month = newMonth;
                    refreshDays();
                    if (listener != null) {
                        if (month >= 10) {
                            // Months below 10 get a leading zero so the month part is always two
                            // digits. For example, month 3 reports the year followed by 03.
                            listener.onMonthChanged("" + year + month);
                        } else {
                            listener.onMonthChanged(year + "0" + month);
                        }
                    }
                }
            }
        });

        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping past month 12 wraps to month 1 of the next year.
                int newMonth = month + 1;
                if (newMonth > 12) {
                    year++;
                    month = 1;
                    refreshDays();
                    if (listener != null) {
                        listener.onMonthChanged(year + "01");
                    }
                } else {
                    month = newMonth;
                    refreshDays();
                    if (listener != null) {
                        if (month >= 10) {
                            listener.onMonthChanged("" + year + month);
                        } else {
                            listener.onMonthChanged(year + "0" + month);
                        }
                    }
                }
            }
        });
        // The first rebuild runs with no sign data yet, so every day shows as unsigned.
        refreshDays();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item is a CarenderData built by refreshDays, so the cast holds.
                CarenderData data = (CarenderData) adapter.getData().get(position);
                Date now = TimeUtils.getNowDate();
                Calendar cal = Calendar.getInstance();
                cal.setTime(now);
                int nowYear = cal.get(Calendar.YEAR);
                int nowMonth = cal.get(Calendar.MONTH) + 1;
                int nowDay = cal.get(Calendar.DAY_OF_MONTH);

                // Only today's cell counts. The shown year and month must be the current ones, and
                // the day text must equal today's number, for example "5" on the fifth.
                if (nowYear == year && nowMonth == month && data.getDay().equals("" + nowDay)) {
                    if (listener != null) {
                        listener.onSignDayClick();
                    }
                }
            }

        });
    }

    public final void refreshDays() {
        titleView.setText(year + "年" + month + "月");
        int dayCount = getDaysInMonth(year, month);
        dayItems.clear();
        // Adds one cell per day, from 1 to the month's length. Days with a matching record copy
        // its count and are flagged as signed.
        for (int i = 1; i <= dayCount; i++) {
            CarenderData data = new CarenderData();
            data.setDay("" + i);
            CarenderData signedDay = findSignData(year, month, i);
            if (signedDay != null) {
                data.setNum(signedDay.getNum());
                data.setSign(true);
            }
            dayItems.add(data);
        }
        adapter.setNewData(dayItems);
    }

    /**
     * A linear scan that converts each record's time in the default time zone. It returns the
     * first record on the given day, or null.
     */
    public final CarenderData findSignData(int year, int month, int day) {
        if (signData.isEmpty()) return null;
        for (CarenderData signDatum : signData) {
            Date date = TimeUtils.millis2Date(signDatum.getTime());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH) + 1;
            int d = cal.get(Calendar.DAY_OF_MONTH);
            if ((year == y && month == m && d == day)) {
                return signDatum;
            }
        }
        return null;
    }

    public void setListener(OnCalendarActionListener listener) {
        this.listener = listener;
    }

    public void setSignData(List<CarenderData> signData) {
        this.signData.clear();
        // The records are copied into this view's own list, so later changes to the caller's list
        // have no effect until the next call.
        this.signData.addAll(signData);
        refreshDays();
    }

    public interface OnCalendarActionListener {
        /**
         * Receives the newly shown month as a yyyyMM string.
         */
        void onMonthChanged(String month);

        void onSignDayClick();
    }
}
