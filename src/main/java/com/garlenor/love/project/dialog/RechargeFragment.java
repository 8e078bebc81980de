/*
 * Shows a grid of recharge packages with two pay-method buttons, loads both from the server and
 * places an order when a method is tapped. loadSysPayData fetches the packages and the pay-type
 * flags, fills rechargeList, preselects the first entry, then chains loadPayTypeConfig to show
 * promo tips on the buttons. A pay-method tap restyles both buttons and calls doPayOrder for
 * selectedRecharge; doPayOrder records lastPayType and hands the server reply to a native pay
 * helper or a web page. On resume after an "_h5" order, checkPayStatus queries the result, and
 * EventBus events for account updates or PayState 1 reload the data.
 */
package com.garlenor.love.project.dialog;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.dialog.CommonDialogs;
import app.config.UrlConstants;
import app.net.callback.HttpCallback;
import app.base.core.ui.BaseFragment;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import com.frame.base.options.FragmentOptions;
import com.google.gson.Gson;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.callback.DismissCallback;
import app.callback.PayDialogCallback;
import app.rongim.CustomerServiceUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.PayUtils;
import app.rongim.RequestParamsUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.dialog.gift.RechargeDialogAdapter;
import com.garlenor.love.project.model.data.PayTypeConfigData;
import com.garlenor.love.project.model.data.ThirdPayData;
import com.garlenor.love.project.model.event.PayState;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.LastOrderInfoData;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;
import com.oblevel.app.ui.mine.RechargeSuccessActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the item click listener so the package grid reports taps to onItemClick; it is
 * registered in initView.
 */
public class RechargeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.constraint_layout_ali)
    public ConstraintLayout constraint_layout_ali;
    @BindView(R.id.constraint_layout_wechat)
    public ConstraintLayout constraint_layout_wechat;
    @BindView(R.id.iv_pay_ali)
    public ImageView ivPayAli;
    @BindView(R.id.tv_ali)
    public TextView tvAli;
    @BindView(R.id.iv_pay_wechat)
    public ImageView ivPayWechat;
    @BindView(R.id.tv_wechat)
    public TextView tvWechat;
    @BindView(R.id.tv_gold_num)
    public TextView tvGoldNum;
    @BindView(R.id.tv_wechat_pay_active)
    public TextView tvWechatPayActive;
    @BindView(R.id.tv_alipay_active)
    public TextView tvAliPayActive;

    /**
     * Created in initView before loadSysPayData runs, so the success callback can always call
     * setNewData on it.
     */
    private RechargeDialogAdapter rechargeAdapter;
    /**
     * Both defaults are replaced by the server values on each successful loadSysPayData; until
     * then a tap uses the native pay types.
     */
    private int wxPayType = 1; //微信支付类型 0是隐藏  1是微信支付  其他是微信H5
    private int aliPayType = 1; //支付宝支付类型 0是隐藏  1是支付宝支付  其他是支付宝H5
    /**
     * The same list instance is given to the adapter and to setNewData, and loadSysPayData clears
     * and refills it in place, so grid positions index straight into it.
     */
    private List<PaySysData.RechargeData> rechargeList = new ArrayList<>();
    /**
     * Null until data loads or an item is tapped; pay-method taps place no order while it is null.
     */
    private PaySysData.RechargeData selectedRecharge;//选择的套餐
    /**
     * Set by doPayOrder and cleared in every onResume, so only the first resume after an order can
     * trigger a status check.
     */
    private String lastPayType; //记录上一次选择的支付类型

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override
    public void initView() {
        recyclerView.setHasFixedSize(true);
        // Three columns with vertical scrolling turned off; six packages fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rechargeAdapter = new RechargeDialogAdapter(rechargeList);
        recyclerView.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener(this);
        // Shows the locally formatted coin balance at once; an UpdateAccountEvent of type 1
        // replaces it later.
        tvGoldNum.setText(NumberFormatUtils.getGoldNum());

        //获取数据
        loadSysPayData();
    }

    /**
     * The VIP icon opens a web page. Each pay-method layout highlights itself, dims the other and,
     * if a package is selected, orders at once, so the button is both the method choice and the
     * pay action.
     */
    @OnClick({R.id.iv_vip, R.id.constraint_layout_ali, R.id.constraint_layout_wechat})
    public void onClickViewed(View view) {
        int id = view.getId();
        if (id == R.id.iv_vip) {
            H5WebActivity.launch(UrlConstants.VIP_URL);
        } else if (id == R.id.constraint_layout_ali) {  //支付宝
            constraint_layout_ali.setBackgroundResource(R.drawable.shape_06b4fd_24);
            constraint_layout_wechat.setBackgroundResource(R.drawable.shape_f2f4f7_24);
            ivPayAli.setImageResource(R.drawable.ic_pay_ali_select_dialog);
            ivPayWechat.setImageResource(R.drawable.ic_pay_wechat_normal_dialog);
            tvAli.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.app_white));
            tvWechat.setTextColor(ColorUtils.getColor(R.color.color_6F6F6F));
            if (selectedRecharge != null) {
                // aliPayType 1 sends "alipay"; any other value sends "alipay_h5", e.g. 2 gives
                // "alipay_h5". Value 0 hides the button, so it is not normally tapped.
                doPayOrder(selectedRecharge.getPay_id(), aliPayType == 1 ? "alipay" : "alipay_h5");
            }
        } else if (id == R.id.constraint_layout_wechat) { //微信
            constraint_layout_ali.setBackgroundResource(R.drawable.shape_f2f4f7_24);
            constraint_layout_wechat.setBackgroundResource(R.drawable.shape_09db62_24);
            ivPayAli.setImageResource(R.drawable.ic_pay_ali_normal_dialog);
            ivPayWechat.setImageResource(R.drawable.ic_pay_wechat_select_dialog);
            tvAli.setTextColor(ColorUtils.getColor(R.color.color_6F6F6F));
            tvWechat.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.app_white));
            if (selectedRecharge != null) {
                // Same rule as the other button: wxPayType 1 sends "weixin", e.g. 3 sends
                // "weixin_h5".
                doPayOrder(selectedRecharge.getPay_id(), wxPayType == 1 ? "weixin" : "weixin_h5");
            }
        }
    }

    /**
     * Position 5 is the sixth cell; tapping it opens RechargeCoinsActivity instead of selecting an
     * entry, so an entry at index 5 is never selected here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 5) {
            ActivityUtils.startActivity(RechargeCoinsActivity.class);
        } else {
            if (rechargeAdapter != null) {
                // The index maps directly into rechargeList because the adapter shows that same
                // list.
                selectedRecharge = rechargeList.get(position);
                rechargeAdapter.setSelectedPosition(position);
            }
        }
    }

    /**
     * 账户信息更新后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAccountEvent event) {
        // Every update event reloads the packages, which also moves the selection back to the
        // first one; only type 1 carries new balance text.
        loadSysPayData();
        if (event.getType() == 1) {
            tvGoldNum.setText(event.getValue());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询支付订单
        if (!TextUtils.isEmpty(lastPayType) && lastPayType.indexOf("_h5") != -1) {
            checkPayStatus();
        }
        lastPayType = null;
    }

    @Override
    public void applyOptions(FragmentOptions fragmentOptions) {
        super.applyOptions(fragmentOptions);
        // Turns on EventBus for this fragment so the two @Subscribe handlers here receive events.
        fragmentOptions.setEventBusEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayState getMessage) {
        // Only state 1 acts; after an 800 ms delay on the main thread it opens the success screen
        // and reloads the packages.
        if (getMessage.getStates() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.startActivity(RechargeSuccessActivity.class);
                    loadSysPayData();
                }
            }, 800);
        }
    }

    /**
     * Sends only the signed common params. Status 2 shows a failure toast, status 3 opens the
     * success screen, and any other status just hides the loading view.
     */
    private void checkPayStatus() {
        showLoading();
        // 公共请求参数
        Map<String, String> params = RequestParamsUtils.getCommonParams(getActivity());
        // The signature covers the params collected so far plus the method name, so it is put in
        // last.
        params.put("sig", RequestParamsUtils.sign(params, "CheckPayStatus"));
        ((HttpPostRequest) ApiClient.post("CheckPayStatus")
                .params(params)
                .tag(getRequestTag()))
                .execute(new HttpCallback<LastOrderInfoData>() {
                    @Override
                    public void onHttpSuccess(LastOrderInfoData result) {
                        hideLoading();
                        if (result.getStatus() == 2) {
                            ToastUtils.showShort("充值失败，请稍后再试");
                        } else if (result.getStatus() == 3) {
                            ActivityUtils.startActivity(RechargeSuccessActivity.class);
                        }
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        // On failure the error view is shown instead of hiding the loading view.
                        showError();
                        ToastUtils.showShort(errMsg);
                    }
                });
    }

    /**
     * 支付参数
     */
    private void doPayOrder(String payId, String payType) {
        // Recorded before the request, so a failed "_h5" order still leads the next onResume to
        // query the status.
        lastPayType = payType;
        Map<String, String> params = RequestParamsUtils.getCommonParams(getContext());
        params.put("pf", payType);
        params.put("pay_id", payId);
        params.put("sig", RequestParamsUtils.sign(params, "DoPayOrder"));
        ((HttpPostRequest) ApiClient.post("DoPayOrder")
                .params(params)
                .tag(getRequestTag()))
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onHttpSuccess(String result) {
                        // Only the exact types "weixin" and "alipay" use native helpers: "weixin"
                        // parses the reply as JSON into ThirdPayData and "alipay" passes the raw
                        // string. Every other type, such as "alipay_h5", opens the reply in
                        // H5WebActivity.
                        if (payType.equals("weixin")) {  //微信
                            ThirdPayData thirdPayData = new Gson().fromJson(result, ThirdPayData.class);
                            PayUtils.wechatPay(hostActivity, thirdPayData);
                        } else if (payType.equals("alipay")) {
                            PayUtils.aliPay(hostActivity, result);
                        } else {
                            H5WebActivity.launch(result);
                        }
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        // Code 4105 shows a two-button dialog whose left button opens customer
                        // service and whose right does nothing more. Code 4106 shows a
                        // single-button dialog. Both return early to skip the toast, and any other
                        // code toasts the code and message.
                        if (errCode.equals("4105")) {
                            CommonDialogs.showChoiceDialog(getContext(), "温馨提示", "您的累计充值已超出平台设置的安全交易的范围，现已限制您的充值行为，如有疑问，请联系客服", "联系客服", "确认", new PayDialogCallback() {
                                @Override
                                public void onLeftClick() {
                                    CustomerServiceUtils.open(getContext());
                                }

                                @Override
                                public void onRightClick() {

                                }

                            });
                            return;
                        }
                        if (errCode.equals("4106")) {
                            CommonDialogs.showSingleDialog(getContext(), "温馨提示", "您当天充值已超出平台设置的单日安全交易的范围，现已限制您今日的充值行为，请明日再来", "确认", true, new DismissCallback() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            return;
                        }
                        ToastUtils.showShort(errCode + " " + errMsg);
                    }
                });
    }


    /**
     * 获取充值信息
     */
    private void loadSysPayData() {
        // 公共请求参数
        Map<String, String> params = RequestParamsUtils.getCommonParams(getContext());
        params.put("sig", RequestParamsUtils.sign(params, "GetSysPayData"));

        ((HttpPostRequest) ApiClient.post("GetSysPayData")
                .params(params)
                .tag(getRequestTag()))
                .execute(new HttpCallback<PaySysData>() {
                    @Override
                    public void onHttpSuccess(PaySysData result) {
                        hideLoading(); //隐藏loadingView
                        // Cleared before refilling so repeated loads from events do not append
                        // duplicates.
                        rechargeList.clear();
                        //支付类型 0是隐藏  1是原生支付  其他是H5
                        wxPayType = result.getWx_pay_type();
                        aliPayType = result.getAli_pay_type();
                        // A type of 0 uses INVISIBLE rather than GONE, so the hidden button keeps
                        // its space in the layout.
                        if (wxPayType == 0) {
                            constraint_layout_wechat.setVisibility(View.INVISIBLE);
                        } else {
                            constraint_layout_wechat.setVisibility(View.VISIBLE);
                        }
                        if (aliPayType == 0) {
                            constraint_layout_ali.setVisibility(View.INVISIBLE);
                        } else {
                            constraint_layout_ali.setVisibility(View.VISIBLE);
                        }
                        // Skips entries whose foffer is 2 and adds while the list holds 0 to 5
                        // items, so at most six are kept; e.g. nine eligible entries yield the
                        // first six.
                        for (int i = 0; i < result.getSysRechargeData().size(); i++) {
                            if (result.getSysRechargeData().get(i).getFoffer() != 2) {
                                if(rechargeList.size() <= 5) {
                                    rechargeList.add(result.getSysRechargeData().get(i));
                                }
                            }
                        }
                        rechargeAdapter.setNewData(rechargeList);
                        // Preselects the first package so a pay-method tap can order immediately;
                        // an empty list leaves the previous selectedRecharge in place.
                        if (rechargeList.size() > 0) {
                            selectedRecharge = rechargeList.get(0);
                            rechargeAdapter.setSelectedPosition(0);
                        }
                        // The config request is made only after the package load succeeds.
                        loadPayTypeConfig();
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        showError();
                        ToastUtils.showShort(errMsg);
                    }
                });
    }

    /**
     * 获取支付配置数据
     */
    private void loadPayTypeConfig() {
        // 公共请求参数
        Map<String, String> params = RequestParamsUtils.getCommonParams(getContext());
        params.put("sig", RequestParamsUtils.sign(params, "GetSysPayTypeConfig"));

        ((HttpPostRequest) ApiClient.post("GetSysPayTypeConfig")
                .params(params)
                .tag(getRequestTag()))
                .execute(new HttpCallback<PayTypeConfigData>() {
                    @Override
                    public void onHttpSuccess(PayTypeConfigData result) {
                        // Tips appear only when the switch is "1", on each button whose pf name is
                        // contained in the pfs value. Nothing here hides a badge again once shown.
                        if (result.getSys_pay_dis_switch().equals("1")) {
                            if (result.getSys_pay_dis_pfs().contains("weixin")) {
                                tvWechatPayActive.setVisibility(View.VISIBLE);
                                tvWechatPayActive.setText(result.getSys_pay_dis_tips());
                            }
                            if (result.getSys_pay_dis_pfs().contains("alipay")) {
                                tvAliPayActive.setVisibility(View.VISIBLE);
                                tvAliPayActive.setText(result.getSys_pay_dis_tips());
                            }
                        }


                    }

                    // Errors are ignored, so the badges keep their current state.
                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                    }
                });
    }
}
