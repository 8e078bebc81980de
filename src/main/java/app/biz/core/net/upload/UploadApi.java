package app.biz.core.net.upload;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import app.base.core.http.ApiClient;
import app.net.callback.HttpCallback;
import app.rongim.RequestParamsUtils;

import java.io.File;
import java.util.Map;

/**
 * The first upload step: asks the backend where a file of the given type goes.
 */
public class UploadApi {

    /**
     * fileType: "1" cover photo, "3" avatar, "5" call greeting, "6" audio signature, "9" report image.
     * The callback gets the upload target.
     */
    public static void uploadFile(Activity activity, String fileType, File file, LifecycleOwner owner, HttpCallback<String> callback) {
        Map<String, String> params = RequestParamsUtils.getBaseParams(activity);
        params.put("type", fileType);
        params.put("name", file.getName());
        params.put("sig", RequestParamsUtils.sign(params, "GetUploadUrl"));
        ApiClient.post("GetUploadUrl").params(params)
                .bindLifecycle(owner)
                .execute(callback);
    }
}
