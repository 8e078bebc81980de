package base.http.callback;

import base.http.exception.ApiException;

import com.elderix.libbase.http.model.IApiResult;

/**
 * Callback of a request: onStart, then onSuccess or onError, then onComplete, on the main thread.
 */
public abstract class CallBack<T> {

    public void onStart() {
    }

    public void onComplete() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T data);

    /**
     * Code 0 hands the data to onSuccess; any other Code reaches onError with the Code as text.
     */
    public void onSuccess(IApiResult<T> result) {
        if (result.isResultSuccess()) {
            onSuccess(result.getResultData());
        } else {
            onError(new ApiException(String.valueOf(result.getCode()), result.getMsg()));
        }
    }
}
