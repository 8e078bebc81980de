/*
 * Reads the JSON body of each HTTP 200 response as an ApiResult and reacts to codes that end the
 * session. Codes 4005, 4211 and 4229 clear the stored token, the user id and the IM token. After
 * that, 4005 shows a login-conflict dialog, while 4211 and 4229 close every activity and open the
 * quick-login screen (4229 does so only when MainActivity is in the stack). The AtomicBoolean
 * shared by showLoginConflictDialog and its button handlers limits the screen to one conflict
 * dialog.
 */
package app.net.interceptor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.data.session.UserPrefs;
import app.rongim.NumberFormatUtils;
import app.rongim.RongIMUtils;
import app.rongim.cache.CacheManager;

import base.http.interceptor.BaseResponseInterceptor;
import app.base.core.http.json.JsonUtils;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.ui.login.LoginQuickActivity;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * sessionId 失效处理
 */
public class SessionExpiredHandler extends BaseResponseInterceptor {
    /** Whether the login-conflict dialog is up: several 4005 answers at once show it once. */
    private static final AtomicBoolean CONFLICT_SHOWING = new AtomicBoolean();

    /**
     * Bodies are inspected only when code() is 200. Every response is returned unchanged, so the
     * caller still receives the code.
     */
    @Override
    public Response handleResponse(Interceptor.Chain chain, Request request, Response response,
                             String bodyStr) throws IOException {
        if (response.code() == 200) {
            ApiResult<Void> result = 
                JsonUtils.fromJson(bodyStr, ApiResult.class);
            switch (result.getCode()) {
                case 4005:
                    // Credentials are cleared as soon as the code arrives, before the user answers
                    // the dialog, so they stay cleared even if the user taps cancel.
                    UserPrefs.getInstance().setToken("");
                    UserPrefs.getInstance().setUserId("");
                    RongIMUtils.saveToken("");
                    showLoginConflictDialog();
                    break;
                case 4211:
                    UserPrefs.getInstance().setToken("");
                    UserPrefs.getInstance().setUserId("");
                    RongIMUtils.saveToken("");
                    // Finishing every activity before starting login leaves the login screen alone
                    // on the stack.
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(LoginQuickActivity.class);
                    break;
                case 4229:
                    // When MainActivity is not in the stack, a 4229 clears nothing and navigates
                    // nowhere.
                    if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                        UserPrefs.getInstance().setToken("");
                        UserPrefs.getInstance().setUserId("");
                        RongIMUtils.saveToken("");
                        ActivityUtils.finishAllActivities();
                        ActivityUtils.startActivity(LoginQuickActivity.class);
                    }
                    break;
                default:
            }
        }
        return response;
    }

    public final void showLoginConflictDialog() {
        // compareAndSet lets only the first caller through, and callers arriving while the flag is
        // true return at once. The flag goes back to false only in the two button handlers.
        // setCancelable(false) below stops the back key from closing the dialog without resetting
        // the flag.
        if (!CONFLICT_SHOWING.compareAndSet(false, true)) {
            return;
        }
        //使用CustomDialog实现自定义布局弹窗

        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_common) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        //自定义布局中组件初始化，参考XML中的设计
                        TextView tv_title = v.findViewById(io.rong.imkit.R.id.tv_title);
                        // These ids come from the IM kit R classes, not the app R, so
                        // dialog_common must contain views with these ids. Otherwise findViewById
                        // returns null and the setText calls fail.
                        TextView tv_content = v.findViewById(io.rong.callkit.R.id.tv_content);
                        TextView tv_cancel = v.findViewById(io.rong.callkit.R.id.tv_cancel);
                        TextView tv_confirm = v.findViewById(io.rong.callkit.R.id.tv_confirm);

                        tv_title.setText("温馨提示");
                        tv_content.setText("您的账号已在其它设备登录");
                        tv_cancel.setText("取消");
                        tv_confirm.setText("确定");

                        //自定义布局的事件监听
                        tv_confirm.setOnClickListener(v1 -> {
                            // Confirm clears the saved user data, the tokens and the cache, logs
                            // out of RongIM, then finishes all activities and opens quick login.
                            // saveUserData runs both before and after the cache clear.
                            NumberFormatUtils.saveUserData(new UserData());
                            UserPrefs.getInstance().setToken("");
                            UserPrefs.getInstance().setUserId("");
                            RongIMUtils.saveToken("");
                            CacheManager.getInstance().clear();
                            NumberFormatUtils.saveUserData(new UserData());
                            RongIM.getInstance().logout();
                            ActivityUtils.finishAllActivities();
                            ActivityUtils.startActivity(LoginQuickActivity.class);
                            dialog.dismiss();
                            CONFLICT_SHOWING.set(false);
                        });
                        // Cancel only closes the dialog and releases the flag, because the
                        // credentials were already cleared when the code arrived.
                        tv_cancel.setOnClickListener(v12 -> {
                            dialog.dismiss();
                            CONFLICT_SHOWING.set(false);
                        });
                    }
                })
                .setCancelable(false)
                .setMaskColor(Color.parseColor("#4D000000"))
                .show();
    }
}
