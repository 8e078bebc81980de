/*
 * Event object carrying one code string, set by the constructor and returned unchanged by getCode.
 */
package com.garlenor.love.project.model.event;

public class WechatCodeEvent {
    public String code;

    public WechatCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
