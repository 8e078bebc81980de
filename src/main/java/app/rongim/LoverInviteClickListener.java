/*
 * Click handler for the accept button of the invitation dialog. It closes the dialog, sends a
 * signed ApplyLoverSpaceInvite request with status "2" for the partner, and passes itself to
 * LoverInviteCallback, which reads this object's dialog and partner fields on success.
 */
package app.rongim;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import lib.base.core.http.request.HttpRequest;
import app.ui.dialog.CommonDialog;

import java.util.Map;

public class LoverInviteClickListener implements View.OnClickListener{
    final CommonDialog dialog;
    final String uid;
    final String headUrl;
    final String name;

    public LoverInviteClickListener(CommonDialog dialog, String uid, String headUrl, String name) {
        this.dialog = dialog;
        this.uid = uid;
        this.headUrl = headUrl;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Map<String, String> params = RequestParamsUtils.buildParams(ActivityUtils.getTopActivity());
        params.put("to_uid", uid);
        params.put("status", "2");
        // The signature is computed last, over a map that already holds to_uid and status, so both
        // are covered by it.
        params.put("sig", RequestParamsUtils.sign(params, "ApplyLoverSpaceInvite"));
        HttpRequest request = ApiClient.createRequest("ApplyLoverSpaceInvite");
        request.setParams(params);
        ((HttpPostRequest) request).execute(new LoverInviteCallback(this));
    }
}
