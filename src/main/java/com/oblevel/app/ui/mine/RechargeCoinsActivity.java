/*
 * Shows the coin recharge screen: it fetches the recharge packages and per-channel pay modes from
 * the server, lists them, and takes a tapped package through to a payment. A tap leads to
 * loadPayTypeConfig, then to showRechargeDialog, whose WeChat or Alipay row calls doPayOrder; the
 * server reply then goes to a native pay helper or is opened as a web page. The wxPayType and
 * aliPayType values set by initData decide both which rows show and which pf string is sent.
 * lastPayType carries the chosen pf into onResume, so returning from a web payment triggers
 * checkPayStatus, while event-bus events refresh balances and react to finished native payments.
 */
package com.oblevel.app.ui.mine;

import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.base.core.ui.BaseActivity;
import app.base.core.config.ActivityConfig;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import com.google.gson.Gson;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.DialogFactory;
import app.config.UrlConstants;
import app.net.callback.HttpCallback;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.callback.DismissCallback;
import app.callback.PayDialogCallback;
import app.rongim.CustomerServiceUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.PayUtils;
import app.rongim.RequestParamsUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.PayTypeConfigData;
import com.garlenor.love.project.model.data.ThirdPayData;
import com.garlenor.love.project.model.event.PayState;
import com.garlenor.love.project.module.ItemListAdapter;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.LastOrderInfoData;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own item-click listener for the package list, so the adapter's row taps land in
 * onItemClick below.
 */
public class RechargeCoinsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.constraint_layout_title)
    ConstraintLayout mConstraintLayoutTitle;

    @BindView(R.id.tv_gold_num)
    TextView tvGoldNum;

    @BindView(R.id.tv_score_num)
    TextView tvScoreNum;

    @BindView(io.rong.callkit.R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_bottom)
    TextView tvBottom;

    /**
     * Pay mode per channel, overwritten from GetSysPayData: 0 hides the channel's row, 1 sends the
     * native pf ("weixin"/"alipay"), and any other value sends the "_h5" variant. Both start at 1,
     * so the native route is assumed until data arrives.
     */
    private int wxPayType = 1;
    private int aliPayType = 1;

    private ItemListAdapter itemAdapter;
    private List<MultiItemEntity> rechargeList = new ArrayList<>();
    /**
     * pf of the most recent order request; onResume reads it once and then resets it to null.
     */
    private String lastPayType;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only package rows start a purchase; any other MultiItemEntity row in the list is
        // ignored.
        if (adapter.getData().get(position) instanceof PaySysData.RechargeData) {
            final PaySysData.RechargeData data = (PaySysData.RechargeData) adapter.getData().get(position);
            // Packages with foffer 2 go through the in-app dialog only when the stored
            // WeChat-support flag is 1; otherwise the web recharge page opens instead. Every other
            // foffer value goes to the dialog.
            if (data.getFoffer() == 2) {
                int wxPaySupport = SPStaticUtils.getInt(NumberFormatUtils.KEY_WX_PAY_SUPPORT);
                if (wxPaySupport == 1) {
                    loadPayTypeConfig(data.getPay_rmb(), data.getTitle(), data.getPay_id());
                } else {
                    H5WebActivity.launch(UrlConstants.URL_RECHARGE);
                }
            } else {
                loadPayTypeConfig(data.getPay_rmb(), data.getTitle(), data.getPay_id());
            }
        }
    }

    /**
     * Requests GetSysPayData, and is rerun by onRetry and by both event handlers, so the list and
     * pay modes reload after a payment or an account change.
     */
    @Override
    public void initData() {
        showLoading();
        Map<String, String> params = RequestParamsUtils.commonParams(this);
        // The signature is computed over the common params before sig itself is added, so sig is
        // not part of what it signs.
        String sign = RequestParamsUtils.sign(params, "GetSysPayData");
        params.put("sig", sign);
        HttpPostRequest httpPostRequest = (HttpPostRequest) ApiClient.create("GetSysPayData");
        httpPostRequest.setParams(params);
        httpPostRequest.bindLifecycle(bindUntilDestroy());
        httpPostRequest.execute(new HttpCallback<PaySysData>() {
            @Override
            public void onHttpSuccess(PaySysData data) {
                showContent();
                // Clearing before addAll makes each reload replace the list instead of appending
                // to it.
                rechargeList.clear();
                rechargeList.addAll(data.getSysRechargeData());
                wxPayType = data.getWx_pay_type();
                aliPayType = data.getAli_pay_type();
                itemAdapter.setNewData(rechargeList);
            }

            @Override
            public void onHttpError(String code, String message) {
                showRetry();
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void initView() {
        if (mConstraintLayoutTitle != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayoutTitle);
        }

        // These first balances come from NumberFormatUtils; an UpdateAccountEvent later overwrites
        // them with pushed values.
        String gold = NumberFormatUtils.formatGold();
        String score = NumberFormatUtils.formatScore();
        tvGoldNum.setText(gold);
        tvScoreNum.setText(score);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new ItemListAdapter();
        mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(this);


        // Builds the agreement line from a grey lead-in and an underlined link span that opens the
        // recharge agreement page; updateDrawState reapplies the link colour and underline each
        // time the span is drawn.
        SpanUtils.with(tvBottom)
                .append("充值即表示同意")
                .setForegroundColor(ColorUtils.getColor(R.color.color_6F6F6F))
                .append("《充值协议》")
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        H5WebActivity.launch(UrlConstants.URL_RECHARGE_AGREEMENT);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(R.color.color_2668FF));
                        ds.setUnderlineText(true);
                    }
                })
                .setForegroundColor(ColorUtils.getColor(R.color.color_2668FF))
                .create();

    }


    /**
     * Asks the server for the last order's state after a return from a web payment: status 2 shows
     * a failure toast, status 3 opens the success screen, and any other status only hides the
     * loading view.
     */
    private void checkPayStatus() {
        showLoading();
        Map<String, String> params = RequestParamsUtils.commonParams(this);
        String sign = RequestParamsUtils.sign(params, "CheckPayStatus");
        params.put("sig", sign);
        HttpPostRequest httpPostRequest = (HttpPostRequest) ApiClient.create("CheckPayStatus");
        httpPostRequest.setParams(params);
        httpPostRequest.bindLifecycle(bindUntilDestroy());
        httpPostRequest.execute(new HttpCallback<LastOrderInfoData>() {
            @Override
            public void onHttpSuccess(LastOrderInfoData data) {
                showContent();
                if (data.getStatus() == 2) {
                    ToastUtils.showShort("充值失败，请稍后再试");
                } else if (data.getStatus() == 3) {
                    ActivityUtils.startActivity(RechargeSuccessActivity.class);
                }
            }

            @Override
            public void onHttpError(String code, String message) {
                showRetry();
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recharge_coins;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setShowTitleBar(false);
        config.setSwipeBackEnabled(true);
    }

    @OnClick({io.rong.callkit.R.id.iv_back, R.id.tv_record})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case io.rong.callkit.R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.tv_record:
                ActivityUtils.startActivity(ExpendDetailFragment.class);
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(io.rong.callkit.R.color.transparent));
    }

    /**
     * Reloads the package data, then writes the pushed value into the gold text for type 1 or the
     * score text for type 3; any other type only triggers the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAccountEvent event) {
        initData();
        if (event.getType() == 1) {
            tvGoldNum.setText(event.getValue());
        } else if (event.getType() == 3) {
            tvScoreNum.setText(event.getValue());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an H5 order needs polling here, detected by the "_h5" substring: "weixin_h5"
        // triggers checkPayStatus while "alipay" does not. lastPayType is cleared on every resume,
        // so the check runs at most once per order.
        if (!TextUtils.isEmpty(lastPayType)) {
            if (lastPayType.indexOf("_h5") != -1) {
                checkPayStatus();
            }
        }
        lastPayType = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayState payState) {
        // State 1 marks a successful payment; after an 800 ms delay on the main looper the success
        // screen opens and the packages reload. Other states are ignored.
        if (payState.getStates() == 1) {//支付成功
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.startActivity(RechargeSuccessActivity.class);
                    initData();
                }
            }, 800);

        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        initData();
    }

    /**
     * lastPayType is recorded before the request so that onResume can see it when the launched web
     * page returns. pf and pay_id are added before signing so that sig covers them.
     */
    private void doPayOrder(String payId, final String payType) {
        lastPayType = payType;
        Map<String, String> params = RequestParamsUtils.commonParams(this);
        params.put("pf", payType);
        params.put("pay_id", payId);
        String sign = RequestParamsUtils.sign(params, "DoPayOrder");
        params.put("sig", sign);
        HttpPostRequest httpPostRequest = (HttpPostRequest) ApiClient.create("DoPayOrder");
        httpPostRequest.setParams(params);
        httpPostRequest.bindLifecycle(bindUntilDestroy());
        httpPostRequest.execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                // The reply is read according to pf: for "weixin" it is JSON turned into
                // ThirdPayData for the WeChat call, for "alipay" it goes as a raw string to the
                // Alipay helper, and for any "_h5" pf it is opened as a URL.
                if (payType.equals("weixin")) {
                    ThirdPayData thirdPayData = new Gson().fromJson(data, ThirdPayData.class);
                    PayUtils.wechatPay(RechargeCoinsActivity.this, thirdPayData);
                } else if (payType.equals("alipay")) {
                    PayUtils.aliPay(RechargeCoinsActivity.this, data);
                } else {
                    H5WebActivity.launch(data);
                }
            }

            @Override
            public void onHttpError(String code, String message) {
                // Code 4105 shows a choice dialog whose confirm button opens customer service, and
                // 4106 shows a single-button notice; any other code is toasted together with its
                // message.
                if (code.equals("4105")) {
                    CommonDialogs.showChoiceDialog(RechargeCoinsActivity.this, "温馨提示",
                            "您的累计充值已超出平台设置的安全交易的范围，现已限制您的充值行为，如有疑问，请联系客服",
                            "联系客服", "确认", new PayDialogCallback() {
                                @Override
                                public void onConfirm() {
                                    CustomerServiceUtils.openCustomerService(RechargeCoinsActivity.this);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else if (code.equals("4106")) {
                    CommonDialogs.showSingleDialog(RechargeCoinsActivity.this, "温馨提示",
                            "您当天充值已超出平台设置的单日安全交易的范围，现已限制您今日的充值行为，请明日再来",
                            "确认", true, new DismissCallback() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                } else {
                    ToastUtils.showShort(code + " " + message);
                }
            }
        });
    }

    /**
     * Fetches discount settings for the dialog; a failed request still opens the dialog but passes
     * null, so no discount tag is shown.
     */
    private void loadPayTypeConfig(final String rmb, final String title, final String payId) {
        Map<String, String> params = RequestParamsUtils.commonParams(this);
        String sign = RequestParamsUtils.sign(params, "GetSysPayTypeConfig");
        params.put("sig", sign);
        HttpPostRequest httpPostRequest = (HttpPostRequest) ApiClient.create("GetSysPayTypeConfig");
        httpPostRequest.setParams(params);
        httpPostRequest.bindLifecycle(bindUntilDestroy());
        httpPostRequest.execute(new HttpCallback<PayTypeConfigData>() {
            @Override
            public void onHttpSuccess(PayTypeConfigData data) {
                showRechargeDialog(rmb, title, payId, data);
            }

            @Override
            public void onHttpError(String code, String message) {
                showRechargeDialog(rmb, title, payId, null);
            }
        });
    }

    /**
     * Builds a cancelable bottom dialog for one package, showing its price, its title and one row
     * per enabled channel; tapping a row places the order with that channel's pf.
     */
    private void showRechargeDialog(final String rmb, final String title, final String payId,
            PayTypeConfigData data) {
        final CommonDialog commonDialog = DialogFactory.getInstance()
                .createDialog(this, R.layout.dialog_recharge, Gravity.BOTTOM);
        TextView tvPrice = (TextView) commonDialog.findViewById(R.id.tv_price);
        TextView tvTitle = (TextView) commonDialog.findViewById(R.id.tv_recharge_title);
        TextView tvClose = (TextView) commonDialog.findViewById(R.id.tv_close);

        ConstraintLayout clWx = (ConstraintLayout) commonDialog
                .findViewById(R.id.constraint_layout_wechat);
        ConstraintLayout clAli = (ConstraintLayout) commonDialog.findViewById(R.id.constraint_layout_ali);

        // A channel with pay mode 0 is removed from the dialog entirely.
        if (wxPayType == 0) {
            clWx.setVisibility(View.GONE);
        } else {
            clWx.setVisibility(View.VISIBLE);
            // 微信支付优惠标签
            if (data != null && data.getSys_pay_dis_switch().equals("1") &&
                    data.getSys_pay_dis_pfs().contains("weixin")) {
                // The tag needs the discount switch set to "1" and "weixin" in the discount pf
                // list; data is null-checked first because loadPayTypeConfig passes null on error.
                TextView tvWxActive = (TextView) commonDialog.findViewById(R.id.tv_wechat_pay_active);
                tvWxActive.setVisibility(View.VISIBLE);
                tvWxActive.setText(data.getSys_pay_dis_tips());
            }
        }

        if (aliPayType == 0) {
            clAli.setVisibility(View.GONE);
        } else {
            clAli.setVisibility(View.VISIBLE);

            // 支付宝优惠标签
            if (data != null && data.getSys_pay_dis_switch().equals("1") &&
                    data.getSys_pay_dis_pfs().contains("alipay")) {
                // Same rule as the WeChat tag, with "alipay" as the required entry in the discount
                // pf list.
                TextView tvAliActive = (TextView) commonDialog.findViewById(R.id.tv_alipay_active);
                tvAliActive.setVisibility(View.VISIBLE);
                tvAliActive.setText(data.getSys_pay_dis_tips());
            }
        }

        tvClose.setOnClickListener(v -> commonDialog.dismiss());

        // The price is a 17sp yuan sign followed by rmb exactly as the server sent it.
        SpanUtils.with(tvPrice).append("￥").setFontSize(17, true).append(rmb).create();
        tvTitle.setText(title + "金币");

        clWx.setOnClickListener(v -> {
            // For example, wxPayType 1 sends "weixin" and 2 sends "weixin_h5"; 0 never reaches
            // here because the row is hidden.
            String wxPay = wxPayType == 1 ? "weixin" : "weixin_h5";
            doPayOrder(payId, wxPay);
            // The dialog closes as soon as the order request is sent, not when the server answers.
            commonDialog.dismiss();
        });
        clAli.setOnClickListener(v -> {
            String aliPay = aliPayType == 1 ? "alipay" : "alipay_h5";
            doPayOrder(payId, aliPay);
            commonDialog.dismiss();
        });
        commonDialog.setCancelable(true);
        commonDialog.setCanceledOnTouchOutside(true);
        commonDialog.show();
    }
}
