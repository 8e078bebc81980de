/*
 * Carries a gift send: the target id, the sender's user id and an int gift id, all mutable after
 * construction.
 */
package com.garlenor.love.project.model.event;

public class SendGiftEvent {
    public String  targetId;
    public String senderUserId;
    public int giftId;


    /**
     * Both leading arguments are Strings, so swapping targetId and senderUserId still compiles;
     * keep the order target, sender, gift.
     */
    public SendGiftEvent(String targetId, String senderUserId, int giftId) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
