/*
 * Pairs a user id string with an int intimacy value, both mutable after construction.
 */
package com.garlenor.love.project.model.event;

public class IntimacyEvent {
    public int  intimacy;
    public String userId;

    /**
     * Takes userId first and intimacy second, the reverse of the field order above.
     */
    public IntimacyEvent(String userId , int intimacy) {
        this.userId = userId;
        this.intimacy = intimacy;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public String getUserId() {
        return userId;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
