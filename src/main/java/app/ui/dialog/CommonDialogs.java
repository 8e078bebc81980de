/*
 * Static helpers that build centered dialogs from DialogFactory, fill in the title, content and
 * button texts, and wire the buttons to callbacks. Two-button prompts go through showChoiceDialog
 * (PayDialogCallback, both buttons report) or showConfirmDialog (DismissCallback, only confirm
 * reports). One-button tips go through showSingleDialog. The real-name and human-verification
 * prompts open the matching activities. Several public names only forward to these builders, and
 * any callback passed in must be non-null, because it is called without a check.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.DismissCallback;
import app.callback.PayDialogCallback;
import app.rongim.NumberFormatUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.mine.BindPhoneActivity;
import com.oblevel.app.ui.mine.CertainHeadActivity;
import com.oblevel.app.ui.mine.GuestCertificationActivity;

public class CommonDialogs {

    /**
     * Uses the two-button confirm layout with fixed texts about a missing withdrawal account.
     */
    public static void showUnboundAccountDialog(Context context, DismissCallback dismissCallback) {
        showConfirmDialog(context, "未绑定账户", "当前账号未绑定提现账户，是否前往绑定", "取消", "去绑定", dismissCallback);
    }

    public static void showUnboundPhoneDialog(Context context, DismissCallback dismissCallback) {
        showConfirmDialog(context, "未绑定手机", "当前账号未绑定手机号码，是否前往绑定", "取消", "去绑定", dismissCallback);
    }

    /**
     * Each button calls its callback before dismissing: confirm calls onConfirm and cancel calls
     * onCancel. Closing by the back key or an outside touch calls neither, because the dialog is
     * cancelable.
     */
    public static void showChoiceDialog(Context context, String title, String content, String negative, String positive, PayDialogCallback callback) {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(context, R.layout.dialog_common, Gravity.CENTER);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);

        tv_title.setText(title);
        tv_content.setText(content);
        tv_cancel.setText(negative);
        tv_confirm.setText(positive);

        tv_confirm.setOnClickListener(view -> {
            callback.onConfirm();
            dialog.dismiss();
        });

        tv_cancel.setOnClickListener(view -> {
            callback.onCancel();
            dialog.dismiss();
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Unlike showChoiceDialog, only confirm reaches the caller, through onDismiss. Cancel, the
     * back key and an outside touch all close the dialog without notifying anyone.
     */
    public static void showConfirmDialog(Context context, String title, String content, String negative, String positive, DismissCallback dismissCallback) {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(context, R.layout.dialog_common, Gravity.CENTER);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);

        tv_title.setText(title);
        tv_content.setText(content);
        tv_cancel.setText(negative);
        tv_confirm.setText(positive);

        tv_confirm.setOnClickListener(view -> {
            dismissCallback.onDismiss();
            dialog.dismiss();
        });

        tv_cancel.setOnClickListener(view -> dialog.dismiss());

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showRealNameDialog(Context context) {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(context, R.layout.dialog_un_certification, Gravity.CENTER);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) dialog.findViewById(R.id.tv_desc);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_next = dialog.findViewById(R.id.tv_next);

        tv_title.setText("实名认证");
        tv_desc.setText("未通过实名认证，部分功能将会限制使用");
        tv_next.setText("实名认证");

        tv_next.setOnClickListener(view -> {
            // When the phone-bind flag is 0 or absent, a bind-phone prompt opens on top and this
            // dialog stays open behind it. The certification screen opens only when the flag is
            // nonzero.
            if (SPStaticUtils.getInt(NumberFormatUtils.PHONE_BIND_KEY, 0) == 0) {
                showUnboundPhoneDialog(context, new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        ActivityUtils.startActivity(BindPhoneActivity.class);
                    }
                });
                return;
            }
            ActivityUtils.startActivity(GuestCertificationActivity.class);
            dialog.dismiss();
        });

        iv_close.setOnClickListener(view -> dialog.dismiss());

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showHumanVerifyDialog(Context context) {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(context, R.layout.dialog_un_certification, Gravity.CENTER);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) dialog.findViewById(R.id.tv_desc);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_next = dialog.findViewById(R.id.tv_next);

        tv_title.setText("真人认证");
        tv_desc.setText("未通过真人认证，部分功能将会限制使用");
        tv_next.setText("真人认证");

        // There is no phone-bind check here, unlike showRealNameDialog.
        tv_next.setOnClickListener(view -> {
            ActivityUtils.startActivity(CertainHeadActivity.class);
            dialog.dismiss();
        });

        iv_close.setOnClickListener(view -> dialog.dismiss());

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * cancelable sets both back-key and outside-touch closing. With false, the confirm button is
     * the only control that closes the dialog, and it always calls dismissCallback first.
     */
    public static void showSingleDialog(Context context, String title, String content, String positive, boolean cancelable, DismissCallback dismissCallback) {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(context, R.layout.dialog_single_common, Gravity.CENTER);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);

        tv_title.setText(title);
        tv_content.setText(content);
        tv_confirm.setText(positive);

        tv_confirm.setOnClickListener(view -> {
            dismissCallback.onDismiss();
            dialog.dismiss();
        });

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * The overload is chosen by callback type. With a PayDialogCallback both buttons report back,
     * unlike the DismissCallback version.
     */
    public static void showConfirmDialog(Context context, String title, String content, String negative, String positive, PayDialogCallback callback) {
        showChoiceDialog(context, title, content, negative, positive, callback);
    }

    public static void showTipDialog(Context context, String title, String content, String negative, String positive, PayDialogCallback callback) {
        showChoiceDialog(context, title, content, negative, positive, callback);
    }

    /**
     * This overload gives one button. The overload with negative text and a PayDialogCallback
     * gives two.
     */
    public static void showTipDialog(Context context, String title, String content, String positive, boolean cancelable, DismissCallback dismissCallback) {
        showSingleDialog(context, title, content, positive, cancelable, dismissCallback);
    }

    public static void showRealNameAuthDialog(Context context) {
        showRealNameDialog(context);
    }

    public static void showRealPersonAuthDialog(Context context) {
        showHumanVerifyDialog(context);
    }
}
