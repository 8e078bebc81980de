/*
 * Handles the server's reply to accepting a lover-space invitation. On failure it toasts the
 * server's message. On success it closes the invite dialog, shows a toast, opens the success
 * dialog for the same partner and posts LoverChange(1, uid).
 */
package app.rongim;

import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.event.LoverChange;

import app.net.callback.HttpCallback;

import org.greenrobot.eventbus.EventBus;

public class LoverInviteCallback extends HttpCallback<Object> {
    final LoverInviteClickListener listener;

    public LoverInviteCallback(LoverInviteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHttpError(String code, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onHttpSuccess(Object model) {
        listener.dialog.dismiss();
        ToastUtils.showShort("接受成功");
        RongIMUtils.showLoverSuccess(listener.uid, listener.headUrl, listener.name);
        EventBus.getDefault().post(new LoverChange(1, listener.uid));
    }
}
