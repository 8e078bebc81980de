/*
 * Carries the signed fields that a payment request needs, read from a JSON response through Gson;
 * each getter only returns its field.
 */
package com.garlenor.love.project.model.data;

import com.google.gson.annotations.SerializedName;

public class ThirdPayData {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Gson maps the JSON key "package" onto this field because package is a reserved word in Java
     * and cannot be a field name.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
