/*
 * Lets the user set the price of a text message, a voice call and a video call, and turn voice and
 * video calls on or off. initData loads the current settings with GetUserMsgPrice into priceData,
 * and showPrices draws them. Every change starts from copy() of priceData, alters one field, and
 * goes to save. save posts all five fields together with SetUserMsgPrice. priceData is replaced
 * only when the server accepts, and whenever the server answers the screen is redrawn from
 * priceData. Price choices come from offers read through the message-price DAO and filtered by
 * type.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.http.model.ApiResult;
import com.oblevel.app.ui.data.MessagePriceData;
import com.oblevel.app.ui.data.MsgPriceData;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.data.session.DaoSessionManager;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收费设置: the price of a message, a voice call and a video call, chosen from the system's
 * offers, and whether voice and video calls are taken.
 */
public class ChargeSettingActivity extends BaseActivity {

    TextView tvMsgPrice;
    TextView tvVoicePrice;
    TextView tvVideoPrice;
    Switch aSwitchVoice;
    Switch aSwitchVideo;
    ConstraintLayout constraintVideo;
    ConstraintLayout constraintLayout2;

    /**
     * Holds the settings last loaded or accepted by the server. It starts as an empty MsgPriceData
     * so copy() has an object to read before the GetUserMsgPrice reply arrives.
     */
    private MsgPriceData priceData = new MsgPriceData();
    /**
     * Kept as a field so the finish and cancel buttons of the custom layout can reach the picker.
     * Those buttons are wired before build() returns the picker.
     */
    private OptionsPickerView<MessagePriceData> pickerView;

    @Override
    public int getLayout() {
        return R.layout.activity_charge_setting;
    }

    @Override
    public void initView() {
        setCenterTitle("收费设置");
        // The switch has already flipped when the click arrives, so isChecked is the requested
        // state. If the server answers but refuses, showPrices sets the switch back from
        // priceData.
        aSwitchVoice.setOnClickListener(v -> {
            MsgPriceData changed = copy();
            changed.setAudio_switch(aSwitchVoice.isChecked() ? 1 : 0);
            save(changed);
        });
        aSwitchVideo.setOnClickListener(v -> {
            MsgPriceData changed = copy();
            changed.setVideo_switch(aSwitchVideo.isChecked() ? 1 : 0);
            save(changed);
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("sig", RequestParamsUtils.sign(params, "GetUserMsgPrice"));
        HttpPostRequest request = ApiClient.post("GetUserMsgPrice");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<MsgPriceData>() {
            @Override
            public void onHttpSuccess(MsgPriceData data) {
                priceData = data;
                showPrices();
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Maps the three clickable ids to picker types 1, 2 and 3. Any other id is ignored.
     */
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.constraint_layout1:
                choosePrice(1);
                break;
            case R.id.tv_subtitle1:
                choosePrice(2);
                break;
            case R.id.tv_subtitle2:
                choosePrice(3);
                break;
            default:
                break;
        }
    }

    private void showPrices() {
        // Prices are shown as stored, per message for text and per minute for both call types.
        tvMsgPrice.setText(NumberFormatUtils.formatNumber(priceData.getText_price()) + "金币/条");
        tvVoicePrice.setText(NumberFormatUtils.formatNumber(priceData.getAudio_price()) + "金币/分钟");
        tvVideoPrice.setText(NumberFormatUtils.formatNumber(priceData.getVideo_price()) + "金币/分钟");
        // Only a stored value of 1 counts as on; anything else shows the switch off.
        aSwitchVoice.setChecked(priceData.getAudio_switch() == 1);
        aSwitchVideo.setChecked(priceData.getVideo_switch() == 1);
    }

    /**
     * msgType 1 is a message, 2 a voice call, 3 a video call; the offers are those GetSysData stored.
     */
    private void choosePrice(int msgType) {
        // Keeps only the stored offers of the chosen type. If none are stored, the picker opens
        // with an empty list.
        List<MessagePriceData> offers = new ArrayList<>();
        for (MessagePriceData offer : DaoSessionManager.getInstance().getDaoSession().getMessagePriceDataDao().loadAll()) {
            if (offer.getMsgType() == msgType) {
                offers.add(offer);
            }
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            MsgPriceData changed = copy();
            // options1 is an index into offers, the same list handed to setPicker, so it picks the
            // matching price. For example, with type 2 offers of 10, 20 and 30, choosing the
            // second row sets audio_price to 20 and leaves the other four fields as they are in
            // priceData.
            int price = offers.get(options1).getPrice();
            if (msgType == 1) {
                changed.setText_price(price);
            } else if (msgType == 2) {
                changed.setAudio_price(price);
            } else {
                changed.setVideo_price(price);
            }
            save(changed);
        });
        // As EditUserInfoActivity's picker: 完成 hands the chosen row on, 取消 closes.
        builder.setLayoutRes(R.layout.pickerview_custom_options, view -> {
            view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
                // returnData passes the current row to the builder's select listener, and that
                // listener saves the row. The picker closes afterwards.
                pickerView.returnData();
                pickerView.dismiss();
            });
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> pickerView.dismiss());
            ((TextView) view.findViewById(R.id.tv_title)).setText(new String[]{"私信价格", "语音价格", "视频价格"}[msgType - 1]);
        });
        // A tap outside the picker also closes it, without choosing a row.
        builder.setOutSideCancelable(true);
        pickerView = builder.build();
        pickerView.setPicker(offers);
        pickerView.show();
    }

    /**
     * Builds a new object field by field, so an edit never changes priceData directly. save may
     * then adopt this copy as priceData once the server accepts it.
     */
    private MsgPriceData copy() {
        MsgPriceData data = new MsgPriceData();
        data.setText_price(priceData.getText_price());
        data.setAudio_price(priceData.getAudio_price());
        data.setVideo_price(priceData.getVideo_price());
        data.setAudio_switch(priceData.getAudio_switch());
        data.setVideo_switch(priceData.getVideo_switch());
        return data;
    }

    /**
     * On a refusal the screen goes back to the saved settings.
     */
    private void save(MsgPriceData changed) {
        // All five values are sent every time, so each save repeats the unchanged fields from
        // priceData. sig is added last so it covers them.
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("text_price", String.valueOf(changed.getText_price()));
        params.put("audio_price", String.valueOf(changed.getAudio_price()));
        params.put("video_price", String.valueOf(changed.getVideo_price()));
        params.put("audio_switch", String.valueOf(changed.getAudio_switch()));
        params.put("video_switch", String.valueOf(changed.getVideo_switch()));
        params.put("sig", RequestParamsUtils.sign(params, "SetUserMsgPrice"));
        HttpPostRequest request = ApiClient.post("SetUserMsgPrice");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // A save the server answers but refuses keeps the old priceData, and showPrices
                // then puts the prices and switches back to it.
                if (result.isResultSuccess()) {
                    priceData = changed;
                }
                showPrices();
            }

            @Override
            public void onHttpSuccess(Object o) {
            }

            @Override
            public void onHttpError(String code, String msg) {
                // On a failed request the screen is not redrawn, so a switch the user flipped
                // keeps its new position.
                ToastUtils.showShort(msg);
            }
        });
    }
}
