/*
 * Contract for API responses: code, messages, payload, a success check and a from-cache setter.
 */
package com.elderix.libbase.http.model;

public interface IApiResult<T> {
    public Integer getCode();

    public String getMsg();

    public T getResultData();

    public void isFromCache(boolean fromCache);

    public boolean isResultSuccess();

    public String getErrExtMsg();
}
