/*
 * Pairs an int state named statue with a uid string; this class gives the state values no meaning.
 */
package com.garlenor.love.project.model.event;

public class LoverChange {
    public  int statue;
    public String uid;

    /**
     * Argument order is statue then uid; both are stored as given.
     */
    public LoverChange(int statue, String uid) {
        this.statue = statue;
        this.uid = uid;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
