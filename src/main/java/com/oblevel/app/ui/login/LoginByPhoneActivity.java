/*
 * Implements phone-number login: the user enters a phone number, asks for a verification code,
 * then submits phone and code to the login endpoint. Two text watchers keep the clear icon and the
 * login button's enabled state in step with the inputs, and one click handler dispatches the three
 * tappable views. Each request builds the base params, adds its own fields and a sig, and is tied
 * to the activity through bindUntilDestroy(). A successful code request starts a countdown on the
 * shared timer. A successful login stores the session, then either loads the user profile and
 * opens the main screen or moves to the complement-info screen.
 */
package com.oblevel.app.ui.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.utils.RxTimer;

import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import lib.base.core.http.request.HttpRequest;

import app.data.session.UserPrefs;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.ui.dialog.CommonDialogs;
import app.rongim.CustomerServiceUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.rongim.RongIMUtils;
import app.callback.PayDialogCallback;

import com.ycxfg.dasdfde.R;

import java.util.Map;

public class LoginByPhoneActivity extends BaseActivity {
    /**
     * Bound views are assigned directly by LoginByPhoneActivity_ViewBinding and set back to null
     * by its unbind(), so code that can run after unbind must check them for null, as the
     * countdown tick does.
     */
    @BindView(R.id.edit_code)
    public EditText mEtCode;
    @BindView(R.id.edit_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    /**
     * One timer is shared by every countdown. It is created in initView and disposed either when a
     * countdown reaches tick 60 or in onDestroy.
     */
    public RxTimer timer;

    @Override
    public int getLayout() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    public void initView() {
        timer = new RxTimer();
    }

    @Override
    public void initListener() {
        // Shows the clear icon only while the phone field has text, and re-evaluates the login
        // button on every edit.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ObjectUtils.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                updateLoginButton();
            }
        });
        // Edits to the code field only affect whether login is allowed.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }

    /**
     * The button is enabled only when the trimmed phone is exactly 11 characters and the trimmed
     * code is non-empty; for example, a 10-character phone keeps it disabled whatever the code
     * holds. Both watchers call this, so the state follows every edit of either field.
     */
    public final void updateLoginButton() {
        if (getPhone().length() == 11 && ObjectUtils.isNotEmpty(getCode())) {
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
    }

    public final String getCode() {
        return mEtCode.getText().toString().trim();
    }

    public final String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.iv_clear})
    public void onClickViewed(View v) {
        if (v.getId() == R.id.tv_get_code) {
            // Applies the same 11-character rule as the login button; a shorter or longer number
            // shows a toast and sends no request.
            if (getPhone().length() != 11) {
                ToastUtils.showShort("请输入正确的手机号码");
                return;
            }
            sendVerifyCode();
        } else if (v.getId() == R.id.tv_login) {
            // This screen passes 1 as pf.
            login(1);
        } else if (v.getId() == R.id.iv_clear) {
            // Setting empty text also fires the phone watcher, which hides the icon and disables
            // the login button; the explicit hide that follows repeats this.
            mEtPhone.setText("");
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is null only if initView never ran. Disposing here ends any countdown still in
        // progress, using the same call the tick makes when it reaches 60.
        if (null != timer) {
            timer.dispose();
        }
    }

    /**
     * Called after a successful login with RegStatus 0, when the token and uid are already stored.
     * It requests GetUserInfo with the field list from RequestParamsUtils. On success it saves the
     * profile, finishes LoginQuickActivity and this screen, and opens MainActivity.
     */
    public final void fetchUserInfo() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("fileds", RequestParamsUtils.userInfoFields);
        // sig is put after every other entry, so sign receives the complete map along with the
        // action name.
        params.put("sig", RequestParamsUtils.sign(params, "GetUserInfo"));
        HttpRequest request = ApiClient.post("GetUserInfo");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<UserData>() {
            @Override
            public void onHttpSuccess(UserData userData) {
                NumberFormatUtils.saveUserInfo(userData);
                ActivityUtils.finishActivity(LoginQuickActivity.class);
                ActivityUtils.startActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                // On failure the screen closes without opening MainActivity, and the stored token
                // and uid stay in place.
                finish();
            }
        });
    }

    /**
     * pf is sent as its decimal string, and invite_code is always sent empty.
     */
    public final void login(int pf) {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("account", getPhone());
        params.put("code", getCode());
        params.put("pf", String.valueOf(pf));
        params.put("invite_code", "");
        params.put("sig", RequestParamsUtils.sign(params, "login"));
        HttpRequest request = ApiClient.post("login");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        // The callback takes this activity as its context. The ApiResult overload holds all of the
        // handling; the plain-data overload is empty.
        request.execute(new ProgressHttpCallback<String>(this) {

            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                if (result.isResultSuccess()) {
                    // Uid, Token and RYToken are saved before RegStatus is read, so they stay
                    // stored whichever branch follows.
                    String uid = JsonUtils.getString(result.getResultData(), "Uid");
                    String token = JsonUtils.getString(result.getResultData(), "Token");
                    RongIMUtils.saveToken(JsonUtils.getString(result.getResultData(), "RYToken"));
                    UserPrefs.getInstance().setToken(token);
                    UserPrefs.getInstance().setUid(uid);
                    int regStatus = JsonUtils.getInt(result.getResultData(), "RegStatus");
                    // RegStatus 0 continues to fetchUserInfo, which finishes the screen itself.
                    // RegStatus 1 opens ComplementInfoActivity and finishes here. Any other value
                    // does nothing, so the user stays on this screen while the session data is
                    // already saved.
                    switch (regStatus) {
                        case 0:
                            //登录成功
                            fetchUserInfo();
                            break;
                        case 1:
                            //需补充信息
                            ActivityUtils.startActivity(ComplementInfoActivity.class);
                            finish();
                            break;
                    }
                } else {
                    // Rejected logins are split by code. 4229 shows the dialog_forbidding dialog
                    // and 4000 shows the common tip dialog; both use getErrExtMsg as their text
                    // and offer a way to open customer service. Every other code only shows getMsg
                    // as a toast.
                    if (result.getCode() == 4229) {
                        CustomDialog.build()
                                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_forbidding) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        TextView content = v.findViewById(R.id.tv_content);
                                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                                        content.setText(result.getErrExtMsg());
                                        // Confirm opens customer service first, then dismisses the
                                        // dialog.
                                        tvConfirm.setOnClickListener(v1 -> {
                                            CustomerServiceUtils.open(LoginByPhoneActivity.this);
                                            dialog.dismiss();
                                        });
                                    }
                                })
                                .setCancelable(true)
                                .setMaskColor(Color.parseColor("#4D000000"))
                                .show();
                    } else if (result.getCode() == 4000) {
                        // The first button opens customer service; the second button has no extra
                        // action here.
                        CommonDialogs.showTipDialog(LoginByPhoneActivity.this, "温馨提示", result.getErrExtMsg(), "联系客服", "确认", new PayDialogCallback() {
                            @Override
                            public void onSecondButtonClick() {

                            }

                            @Override
                            public void onFirstButtonClick() {
                                CustomerServiceUtils.open(LoginByPhoneActivity.this);
                            }
                        });
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            @Override
            public void onHttpSuccess(String data) {

            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                // Errors reported through onHttpError only show errMsg as a toast, and the screen
                // stays open for another try.
                ToastUtils.showShort(errMsg);
            }
        });
    }

    /**
     * Asks the VerifyCode endpoint to send a code to the trimmed phone; the click handler has
     * already checked its length. On success it starts a countdown on the shared timer.
     */
    public final void sendVerifyCode() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("Phone", getPhone());
        params.put("sig", RequestParamsUtils.sign(params, "VerifyCode"));
        HttpRequest request = ApiClient.post("VerifyCode");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {

            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("发送成功，请注意查收");
                    // Ticks with interval 1000. Each tick numbered below 60 keeps the button
                    // disabled and shows the remaining count. From tick 60 on, the button is
                    // re-enabled with the resend label and the timer is disposed.
                    timer.startInterval(1000, new RxTimer.OnTickListener() {
                        @Override
                        public void action(long number) {
                            // tvGetCode becomes null once unbind runs, so a tick that arrives
                            // after that does nothing.
                            if (tvGetCode != null) {
                                if (number < 60) {
                                    tvGetCode.setEnabled(false);
                                    // The expression evaluates left to right as (60 - number) +
                                    // "s"; for example, tick 0 shows 60s, tick 15 shows 45s and
                                    // tick 59 shows 1s.
                                    tvGetCode.setText(60 - number + "s");
                                } else {
                                    tvGetCode.setText("重新发送");
                                    tvGetCode.setEnabled(true);
                                    timer.dispose();
                                }
                            }
                        }
                    });
                } else {
                    // A rejected request only shows a toast. No countdown starts, so the button
                    // stays usable.
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onHttpSuccess(Object data) {

            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }
}
