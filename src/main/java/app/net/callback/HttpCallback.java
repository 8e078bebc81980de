/*
 * Splits the base CallBack results by outcome. Errors become onHttpError with the exception's code
 * and message. A null result or an empty List becomes onHttpSuccessEmpty, and any other data goes
 * to onHttpSuccess. Both onSuccess overrides are final, so subclasses override only the narrower
 * hooks.
 */
package app.net.callback;

import base.http.callback.CallBack;
import base.http.exception.ApiException;

import com.elderix.libbase.http.model.ApiResult;
import com.elderix.libbase.http.model.IApiResult;

import java.util.List;

/**
 * http回调, 已经处理 {@link IApiResult} 结构
 */
public abstract class HttpCallback<T> extends CallBack<T> {

    @Override
    public void onError(ApiException error) {
        onHttpError(error.getCode(), error.getMessage());
    }

    public abstract void onHttpError(String code, String msg);

    @Override
    public final void onSuccess(T data) {
        // Example: a List of size 0 goes to onHttpSuccessEmpty, while a List of size 3 or any
        // non-list object goes to onHttpSuccess(T).
        if (data == null) {
            onHttpSuccessEmpty();
        } else if (data instanceof List) {
            List<?> list = (List<?>) data;
            if (list.isEmpty()) {
                onHttpSuccessEmpty();
                return;
            }
            onHttpSuccess(data);
        } else {
            onHttpSuccess(data);
        }
    }

    @Override
    public final void onSuccess(IApiResult<T> result) {
        // The base handling runs first. The whole envelope then reaches the optional
        // onHttpSuccess(ApiResult) hook only when it is an ApiResult instance.
        super.onSuccess(result);
        if (result instanceof ApiResult) {
            onHttpSuccess((ApiResult<T>) result);
        }
    }

    public void onHttpSuccess(ApiResult<T> result) {
    }

    public abstract void onHttpSuccess(T data);

    public void onHttpSuccessEmpty() {

    }
}
