/*
 * Shows the result of the latest recharge. On open it asks CheckPayStatus for the last order and,
 * only when that order has status 3, fills in the amount paid for, the first-recharge bonus, the
 * payment-channel bonus and the total coins. Any other status closes the screen, and a failed
 * request shows the retry view, whose retry reruns initData. A bonus row with a zero amount is
 * hidden together with its label and icon.
 */
package com.oblevel.app.ui.mine;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.core.ui.BaseActivity;
import app.base.core.config.ActivityConfig;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.net.callback.HttpCallback;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.LastOrderInfoData;

import java.util.Map;

public class RechargeSuccessActivity extends BaseActivity {

    @BindView(R.id.constraint_layout_title)
    ConstraintLayout mConstraintLayoutTitle;

    /**
     * Each bonus row has a text, an icon and a label view, so all three can be hidden together
     * when the bonus is zero.
     */
    @BindView(R.id.tv_first_coins)
    TextView tvFirstGiveCoins;
    @BindView(R.id.iv_first_coins)
    ImageView ivFirstGiveCoins;

    @BindView(R.id.tv_label_first_coins)
    TextView tvFirstGiveCoinsLabel;

    @BindView(R.id.tv_pay_coins)
    TextView tvPayPlatformGiveCoins;
    @BindView(R.id.iv_pay_coins)
    ImageView ivPayPlatformGiveCoins;

    @BindView(R.id.tv_label_pay_coins)
    TextView tvPayPlatformGiveCoinsLabel;

    @BindView(R.id.tv_coins_save)
    TextView tvSaveCoins;
    @BindView(R.id.tv_total_coins)
    TextView tvTotalCoins;
    @BindView(R.id.tv_buy_coins)
    TextView tvBuyCoins;

    @Override
    public void initData() {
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
                // Worked example: with gold_value 600, fir_value 100 and dis_value 50, saved and
                // total both read 650, bought reads 500, the first bonus reads +100 and the
                // channel bonus +50. The first-recharge bonus is counted inside gold_value, while
                // dis_value is added on top.
                if (data.getStatus() == 3) {
                    String save = NumberFormatUtils.format(data.getGold_value() + data.getDis_value());
                    String saveText = save + "金币  已存入余额";
                    SpannableStringBuilder ssbSave = new SpannableStringBuilder(saveText);
                    // The red span runs from the start through the two-character coin unit that
                    // follows the formatted number, so it colours the number and unit but not the
                    // rest of the sentence.
                    ssbSave.setSpan(new ForegroundColorSpan(Color.parseColor("#ED2424")), 0,
                            saveText.indexOf("金币") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSaveCoins.setText(ssbSave);
                    String buy = NumberFormatUtils.format(data.getGold_value() - data.getFir_value()) + "金币";
                    tvBuyCoins.setText(buy);
                    if (data.getFir_value() == 0) {
                        tvFirstGiveCoins.setVisibility(View.GONE);
                        tvFirstGiveCoinsLabel.setVisibility(View.GONE);
                        ivFirstGiveCoins.setVisibility(View.GONE);
                    } else {
                        tvFirstGiveCoins.setText(
                                "+" + NumberFormatUtils.format(data.getFir_value()) + "金币");
                    }

                    if (data.getDis_value() == 0) {
                        tvPayPlatformGiveCoins.setVisibility(View.GONE);
                        tvPayPlatformGiveCoinsLabel.setVisibility(View.GONE);
                        ivPayPlatformGiveCoins.setVisibility(View.GONE);
                    } else {
                        // A pf of exactly "weixin" selects the WeChat label; every other value
                        // selects the Alipay label.
                        String label = data.getPf().equals("weixin") ? "微信支付增金币：" : "支付宝支付赠金币：";
                        tvPayPlatformGiveCoinsLabel.setText(label);
                        tvPayPlatformGiveCoins.setText(
                                "+" + NumberFormatUtils.format(data.getDis_value()) + "金币");
                    }
                    String total = NumberFormatUtils
                            .format(data.getGold_value() + data.getDis_value()) + "金币";
                    tvTotalCoins.setText(total);
                } else {
                    // Any status other than 3 leaves nothing to show, so the screen closes.
                    finish();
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
    public void initView() {
        if (mConstraintLayoutTitle != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayoutTitle);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setShowTitleBar(false);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(io.rong.callkit.R.color.transparent));
    }

    /**
     * Back and done both leave the screen; back goes through onBackPressedSupport and done calls
     * finish directly.
     */
    @OnClick({io.rong.callkit.R.id.iv_back, R.id.tv_done})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case io.rong.callkit.R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.tv_done:
                finish();
                break;
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        initData();
    }

}
