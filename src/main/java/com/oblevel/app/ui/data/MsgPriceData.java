/*
 * Holds three prices and two switch values for text, audio and video messages as plain int fields
 * with accessors. No checks are done, and any unset value reads as 0.
 */
package com.oblevel.app.ui.data;

public class MsgPriceData {
    public int text_price;
    public int audio_price;
    public int video_price;
    public int video_switch;
    public int audio_switch;

    public int getAudio_price() {
        return audio_price;
    }

    public int getAudio_switch() {
        return audio_switch;
    }

    public int getText_price() {
        return text_price;
    }

    public int getVideo_price() {
        return video_price;
    }

    public int getVideo_switch() {
        return video_switch;
    }

    public void setAudio_price(int audio_price) {
        this.audio_price = audio_price;
    }

    public void setAudio_switch(int audio_switch) {
        this.audio_switch = audio_switch;
    }

    public void setText_price(int text_price) {
        this.text_price = text_price;
    }

    public void setVideo_price(int video_price) {
        this.video_price = video_price;
    }

    public void setVideo_switch(int video_switch) {
        this.video_switch = video_switch;
    }
}
