// Stand-in for JVerification (cn.jiguang.verifysdk), the carriers' one-key login: no registry serves
// it and it needs the carriers' servers. The carrier confirms the SIM's own number; here that number is
// the device's line-1 number (TelephonyManager), and the login token is "jv-" + the number, which the
// backend stand-in's login (pf 4) accepts. The auth page is a dialog over the calling screen.
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class JVerificationInterface {
    private static boolean initSuccess;
    private static JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder().build();
    private static Dialog authPage;

    public static void init(Context context) {
        // Sets the flag at once and ignores the context, with no app key or server check;
        // JVerification's init registers with its servers in the background and can fail.
        initSuccess = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** Verification needs a SIM whose number the carrier can confirm. */
    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(number(context));
    }

    /**
     * Empty body, so nothing is cleared here, unlike the SDK, which drops its cached pre-login
     * result.
     */
    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void dismissLoginAuthActivity() {
        if (authPage != null) {
            authPage.dismiss();
            authPage = null;
        }
    }

    /** Shows the auth page; its login button answers 6000 with the token, closing it answers 6002. */
    public static void loginAuth(Activity activity, LoginSettings settings, VerifyListener listener) {
        String number = number(activity);
        if (!initSuccess || TextUtils.isEmpty(number)) {
            listener.onResult(6001, "no number to verify", "");
            return;
        }
        // The AuthPageEventListener and timeout in the settings are never used here, while the SDK
        // reports auth page events to that listener.
        JVerifyUIConfig config = uiConfig;
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        TextView title = new TextView(activity);
        title.setText(config.navText);
        page.addView(title);
        TextView phone = new TextView(activity);
        phone.setText(number.length() > 7 ? number.substring(0, 3) + "****" + number.substring(7) : number);
        page.addView(phone);
        Button login = new Button(activity);
        login.setText(TextUtils.isEmpty(config.logBtnText) ? "本机号码一键登录" : config.logBtnText);
        page.addView(login);
        CheckBox agree = new CheckBox(activity);
        StringBuilder agreements = new StringBuilder("同意");
        for (PrivacyBean bean : config.privacyList) {
            agreements.append(bean.name);
        }
        agree.setText(agreements);
        agree.setChecked(config.privacyState);
        page.addView(agree);
        Dialog dialog = new Dialog(activity);
        for (int i = 0; i < config.customViews.size(); i++) {
            View view = config.customViews.get(i);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            boolean finish = config.customFinish.get(i);
            JVerifyUIClickCallback callback = config.customCallbacks.get(i);
            view.setOnClickListener(v -> {
                callback.onClicked(activity, v);
                if (finish) {
                    dialog.dismiss();
                }
            });
            page.addView(view);
        }
        login.setOnClickListener(v -> {
            if (!agree.isChecked()) {
                if (config.hintToast) {
                    Toast.makeText(activity, "请先同意" + agreements.substring(2), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            dialog.setOnCancelListener(null);
            if (settings.autoFinish) {
                dismissLoginAuthActivity();
            }
            // The operator is always "CM" whatever the SIM's carrier, while the SDK names the
            // carrier that confirmed the number.
            listener.onResult(6000, "jv-" + number, "CM");
        });
        dialog.setOnCancelListener(d -> listener.onResult(6002, "the user cancelled", ""));
        dialog.setContentView(page);
        authPage = dialog;
        dialog.show();
    }

    private static String number(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
