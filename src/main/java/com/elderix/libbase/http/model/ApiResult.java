/*
 * Holds one API response: a status code, error messages, a payload and a from-cache flag, all
 * exposed through IApiResult.
 */
package com.elderix.libbase.http.model;

public class ApiResult<T> implements IApiResult<T> {
    public int Code;
    public String ErrExtMsg;
    public String ErrMsg;
    public boolean isFromCache;
    public T Data;

    public Integer getCode() {
        return Code;
    }

    public String getErrExtMsg() {
        return ErrExtMsg;
    }

    public String getMsg() {
        return ErrMsg;
    }

    public T getResultData() {
        return Data;
    }

    public void isFromCache(boolean fromCache) {
        this.isFromCache = fromCache;
    }

    public boolean isResultSuccess() {
        // Only a code of 0 counts as success; any other value, including a negative one, is a
        // failure.
        return Code == 0;
    }

    public boolean isFromCache() {
        return isFromCache;
    }
}
