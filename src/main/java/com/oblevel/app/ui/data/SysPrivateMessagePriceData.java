/*
 * Holds three lists of MessagePriceData, one each for msg, video and voice, all null until set.
 */
package com.oblevel.app.ui.data;

import java.util.List;

public class SysPrivateMessagePriceData {

    public List<MessagePriceData> msg;
    public List<MessagePriceData> video;
    public List<MessagePriceData> voice;

    public List<MessagePriceData> getMsg() {
        return msg;
    }

    public List<MessagePriceData> getVideo() {
        return video;
    }

    /**
     * The accessors for voice are named getVioce and setVioce, so code that matches accessors by
     * name sees vioce while the field is voice.
     */
    public List<MessagePriceData> getVioce() {
        return voice;
    }

    public void setMsg(List<MessagePriceData> msg) {
        this.msg = msg;
    }

    public void setVideo(List<MessagePriceData> video) {
        this.video = video;
    }

    public void setVioce(List<MessagePriceData> voice) {
        this.voice = voice;
    }
}
