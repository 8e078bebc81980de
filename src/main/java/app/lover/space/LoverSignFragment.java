/*
 * Shows a couple's clock-in screen: a calendar of signed days, a clock-in button, the
 * consecutive-day count, and progress toward the favour levels that make text, video and voice
 * free. initData takes the partner uid and favour level from the arguments, then loads the space
 * data and the current month's clock days. Changing month in the calendar reloads the days for
 * that month. The button posts a clock-in, and its reply redraws the calendar and reloads the
 * space data. All three requests build params the same way, add a sig, and carry the fragment's
 * request tag.
 */
package app.lover.space;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.CarenderData;
import com.garlenor.love.project.model.data.LoverSignDay;
import com.garlenor.love.project.model.data.LoverSignDayItem;
import com.garlenor.love.project.model.event.LoverSpaceData;
import com.garlenor.love.project.widget.MyCarendar;

import app.base.core.ui.BaseFragment;
import app.base.core.http.ApiClient;
import app.net.callback.HttpCallback;
import app.base.core.http.post.HttpPostRequest;
import lib.base.core.http.request.HttpRequest;
import app.rongim.RequestParamsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public final class LoverSignFragment extends BaseFragment {

    /**
     * Filled from the arguments in initData, and used as the numerator of the three favour
     * progress bars.
     */
    public int favorLevel;
    /**
     * create() puts toUid and favorLevel in the arguments Bundle; initData reads them back, also
     * after the system recreates the fragment.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Starts empty and is sent as to_uid in every request, so it must be set before initData runs.
     */
    public String toUid = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lover_sign;
    }

    /**
     * The view with id in this fragment's layout, or null while it has none.
     */
    private <T extends View> T findView(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public final int getFavorLevel() {
        return this.favorLevel;
    }

    public final void setFavorLevel(int favorLevel) {
        this.favorLevel = favorLevel;
    }

    public final void setToUid(String toUid) {
        this.toUid = toUid;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle args = getArguments();
        // With no arguments, as when the fragment is built directly and not through the Factory,
        // both fields keep their current or setter-given values.
        if (args != null) {
            toUid = args.getString("toUid", "");
            // getInt gives 0 when the key is absent, which makes the favour progress bars show 0.
            favorLevel = args.getInt("favorLevel");
        }
        loadSpaceData();
        // The month is formatted as yyyyMM, six digits, the same form the calendar passes to
        // onMonthChanged.
        String dateNow = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMM"));
        loadClockDays(dateNow);
    }

    @Override
    public void initView() {
        // Builds the subtitle as coloured spans: grey text, then a red "2" followed by the love
        // drawable, then red text.
        SpanUtils.with((TextView) findView(R.id.tvTitleSecend)).append("双方完成打卡获得").setForegroundColor(ColorUtils.getColor(R.color.color_6F6F6F)).append("2").setForegroundColor(ColorUtils.getColor(R.color.color_ED2424)).appendImage(R.drawable.love).append("亲密度").setForegroundColor(ColorUtils.getColor(R.color.color_ED2424)).create();
        ((MyCarendar) findView(R.id.myCarendar)).setListener(new MyCarendar.OnCalendarActionListener() {
            @Override
            public void onSignDayClick() {
            }

            @Override
            public void onMonthChanged(String month) {
                // Each month the calendar switches to is fetched again, and this call also reruns
                // the button-state logic for that month.
                LoverSignFragment.this.loadClockDays(month);
            }
        });
        ((Button) findView(R.id.btn_daka)).setOnClickListener((v) -> {
            // The click is routed through the static helper with this fragment.
            LoverSignFragment.this.onClockInClick(LoverSignFragment.this, v);
        });
    }

    public static final void onClockInClick(LoverSignFragment fragment, View v) {
        // Only the current yyyyMM month is sent; the request carries no day field.
        String dateNow = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMM"));
        fragment.clockIn(dateNow);
    }

    public final void loadClockDays(String month) {
        Map<String, String> map = RequestParamsUtils.createParams(this.getContext());
        map.put("to_uid", this.toUid);
        map.put("month", month);
        // The sig is computed after to_uid and month are in the map and before sig itself is
        // added, so this order must hold if params change.
        String sig = RequestParamsUtils.createSig(map, "GetLoverSpaceClockDays");
        map.put("sig", sig);
        HttpRequest request = ApiClient.createRequest("GetLoverSpaceClockDays");
        request.setParams(map);
        request.setTag(this.getRequestTag());
        ((HttpPostRequest) request).execute((new HttpCallback<LoverSignDay>(){
            @Override
            public void onHttpSuccess(LoverSignDay t) {
                List<CarenderData> configs = new ArrayList<>();
                Iterator<LoverSignDayItem> iterator = t.iterator();

                boolean signedToday = false;
                while (iterator.hasNext()) {
                    LoverSignDayItem data = iterator.next();
                    CarenderData con = new CarenderData();
                    // Each day string gets a fixed " 10:00:00" and is parsed as yyyyMMdd HH:mm:ss,
                    // so an eight-digit day becomes a timestamp inside that day, which isToday can
                    // test.
                    con.setTime(TimeUtils.string2Millis(data.getDay() + " 10:00:00", TimeUtils.getSafeDateFormat("yyyyMMdd HH:mm:ss")));
                    // State 3 marks the day with num 2, and every other state leaves num at its
                    // default.
                    if (data.getState() == 3) {
                        con.setNum(2);
                    }

                    configs.add(con);
                    // the last entry dated today decides whether today is already clocked in
                    if (TimeUtils.isToday(con.getTime())) {
                        // States 1 and 3 count as clocked in, and any other state on a today entry
                        // sets it back to false.
                        signedToday = data.getState() == 3 || data.getState() == 1;
                    }
                }
                ((MyCarendar) findView(R.id.myCarendar)).setSignData(configs);
                // Both branches set the background, text, enabled flag and colour, so whatever an
                // earlier load left on the button is fully replaced.
                if (signedToday) {
                    ((Button) findView(R.id.btn_daka)).setBackgroundResource(R.drawable.shape_eaeaea_12);
                    ((Button) findView(R.id.btn_daka)).setText("已打卡");
                    ((Button) findView(R.id.btn_daka)).setEnabled(false);
                    ((Button) findView(R.id.btn_daka)).setTextColor(ColorUtils.getColor(R.color.color_6F6F6F));
                } else {
                    ((Button) findView(R.id.btn_daka)).setBackgroundResource(R.drawable.daka_bg);
                    ((Button) findView(R.id.btn_daka)).setText("立即打卡");
                    ((Button) findView(R.id.btn_daka)).setEnabled(true);
                    ((Button) findView(R.id.btn_daka)).setTextColor(ColorUtils.getColor(R.color.white));
                }
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        }));
    }

    public final void clockIn(String month) {
        Map<String, String> map = RequestParamsUtils.createParams(this.getContext());
        map.put("to_uid", this.toUid);
        map.put("month", month);
        String sig = RequestParamsUtils.createSig(map, "ClockInLoverSpaceDay");
        map.put("sig", sig);
        HttpRequest request = ApiClient.createRequest("ClockInLoverSpaceDay");
        request.setParams(map);
        request.setTag(this.getRequestTag());
        ((HttpPostRequest) request).execute(new HttpCallback<LoverSignDay>() {
            @Override
            public void onHttpSuccess(LoverSignDay t) {
                // On success the button switches to its done state at once, without refetching the
                // clock days.
                ToastUtils.showShort("打卡成功");
                ((Button) findView(R.id.btn_daka)).setBackgroundResource(R.drawable.shape_eaeaea_12);
                ((Button) findView(R.id.btn_daka)).setText("已打卡");
                ((Button) findView(R.id.btn_daka)).setEnabled(false);
                ((Button) findView(R.id.btn_daka)).setTextColor(ColorUtils.getColor(R.color.color_6F6F6F));
                List<CarenderData> configs = new ArrayList<>();
                // The calendar is rebuilt from the reply's items, using the same day-to-timestamp
                // and state-3 mapping as loadClockDays.
                for (LoverSignDayItem data : t) {
                    CarenderData con = new CarenderData();
                    con.setTime(TimeUtils.string2Millis(data.getDay() + " 10:00:00", TimeUtils.getSafeDateFormat("yyyyMMdd HH:mm:ss")));
                    if (data.getState() == 3) {
                        con.setNum(2);
                    }
                    configs.add(con);
                }
                ((MyCarendar) findView(R.id.myCarendar)).setSignData(configs);
                // Reloads the space data so the streak count and progress bars include the new
                // clock-in.
                LoverSignFragment.this.loadSpaceData();
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public final void loadSpaceData() {
        Map<String, String> map = RequestParamsUtils.createParams(this.getContext());
        map.put("to_uid", this.toUid);
        String sig = RequestParamsUtils.createSig(map, "GetLoverSpaceData");
        map.put("sig", sig);
        HttpRequest request = ApiClient.createRequest("GetLoverSpaceData");
        request.setParams(map);
        request.setTag(this.getRequestTag());
        ((HttpPostRequest) request).execute(new HttpCallback<LoverSpaceData>() {
            @Override
            public void onHttpSuccess(LoverSpaceData t) {
                SpanUtils.with((TextView) findView(R.id.tvTitle)).append("连续签到  ").setForegroundColor(ColorUtils.getColor(R.color.color_B20F95)).append(String.valueOf(t.getClock_in_days())).setForegroundColor(ColorUtils.getColor(R.color.color_ED2424)).append(" 天").setForegroundColor(ColorUtils.getColor(R.color.color_B20F95)).create();
                ((TextView) findView(R.id.tvGold)).setText(t.getClock_in_30_gold() / 100 + "金币");
                ((TextView) findView(R.id.tvFreeText)).setText("亲密度等级达到" + t.getSysTextFavorsFreeLevel());
                ((TextView) findView(R.id.tvVideoFree)).setText("亲密度等级达到" + t.getSysVideoFavorsFreeLevel());
                ((TextView) findView(R.id.tvVoiceFree)).setText("亲密度等级达到" + t.getSysAudioFavorsFreeLevel());
                ((ZzHorizontalProgressBar) findView(R.id.progress_bar)).setProgress(t.getClock_in_days() * 100 / 30);
                ((ZzHorizontalProgressBar) findView(R.id.progress_bar2)).setProgress(LoverSignFragment.this.getFavorLevel() * 100 / t.getSysTextFavorsFreeLevel());
                ((ZzHorizontalProgressBar) findView(R.id.progress_bar3)).setProgress(LoverSignFragment.this.getFavorLevel() * 100 / t.getSysVideoFavorsFreeLevel());
                ((ZzHorizontalProgressBar) findView(R.id.progress_bar_voice)).setProgress(LoverSignFragment.this.getFavorLevel() * 100 / t.getSysAudioFavorsFreeLevel());
            }

            @Override
            public void onHttpError(String code, String msg) {
                // On failure only the title changes, to a "?" day count, and the other views keep
                // their previous text and progress.
                SpanUtils.with((TextView) findView(R.id.tvTitle)).append("连续签到  ").setForegroundColor(ColorUtils.getColor(R.color.color_B20F95)).append("?").setForegroundColor(ColorUtils.getColor(R.color.color_ED2424)).append(" 天").setForegroundColor(ColorUtils.getColor(R.color.color_B20F95)).create();
            }
        });
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * The uid and favour level go in the arguments before the fragment is attached, so
         * initData already sees them.
         */
        public final LoverSignFragment create(String uid, int favorLevel) {
            // The arguments are set before the fragment is attached, so initData reads toUid and
            // favorLevel from them, including after recreation.
            LoverSignFragment fragment = new LoverSignFragment();
            Bundle args = new Bundle();
            args.putString("toUid", uid);
            args.putInt("favorLevel", favorLevel);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
