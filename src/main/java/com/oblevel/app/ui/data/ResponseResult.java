/*
 * Base result holding a long logId and the raw response text in jsonRes. LivenessVsIdcardResult
 * extends it, so both fields come with every such result.
 */
package com.oblevel.app.ui.data;

public class ResponseResult {
    public long logId;
    public String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public long getLogId() {
        return logId;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }
}
