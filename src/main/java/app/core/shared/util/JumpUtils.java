/*
 * Maps a numeric target type to a destination. Type 1 opens targetContent in the web page when it
 * looks like a URL. The other known types start a fixed activity or open the VIP page. Unknown
 * types do nothing. targetContent is read only for type 1.
 */
package app.core.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.dynamic.PublishActivity;
import com.oblevel.app.ui.mine.BindAlipayActivity;
import com.oblevel.app.ui.mine.CertificationCenterActivity;
import com.oblevel.app.ui.mine.EditUserInfoActivity;
import com.oblevel.app.ui.mine.HeartBeatActivity;
import com.oblevel.app.ui.mine.IncomeAndExpendDetailsActivity;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;

import app.config.UrlConstants;

/**
 * Opens the target of a task, by the same target codes as the chat's notices.
 */
public class JumpUtils {

    public static void jump(Context context, int targetType, String targetContent) {
        switch (targetType) {
            case 1:
                // Content that is not a URL is shown in a toast reading "地址无效" (invalid address)
                // instead of being opened.
                if (RegexUtils.isURL(targetContent)) {
                    H5WebActivity.launch(targetContent);
                } else {
                    ToastUtils.showShort("地址无效 = " + targetContent);
                }
                break;
            case 2:
            // Types 2, 10 and 11 all lead to the certification center.
            case 10:
            case 11:
                start(context, CertificationCenterActivity.class);
                break;
            case 4:
                H5WebActivity.launch(UrlConstants.VIP_URL);
                break;
            case 7:
            case 8:
                start(context, EditUserInfoActivity.class);
                break;
            case 9:
                start(context, RechargeCoinsActivity.class);
                break;
            case 12:
                start(context, BindAlipayActivity.class);
                break;
            case 14:
                start(context, HeartBeatActivity.class);
                break;
            case 17:
                start(context, PublishActivity.class);
                break;
            case 19:
                // Opens the income and expense details with extra "type" set to 0, the only
                // destination here that passes an extra.
                context.startActivity(new Intent(context, IncomeAndExpendDetailsActivity.class).putExtra("type", 0));
                break;
            // Types with no case here, such as 3, 5, 6, 13, 15, 16 and 18, fall here and are
            // ignored without any message.
            default:
                break;
        }
    }

    /**
     * Starts an explicit intent with no extras from the given context.
     */
    private static void start(Context context, Class<? extends Activity> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
