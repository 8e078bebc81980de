/*
 * Bundles an int bg, an erCodeUrl and an inviteCode, all set once in the constructor and read back
 * through getters.
 */
package com.oblevel.app.ui.data;

public class PostData {
    /**
     * An int, unlike the two String fields beside it.
     */
    public int bg;
    public String erCodeUrl;
    public String inviteCode;

    public PostData(int bg, String erCodeUrl, String inviteCode) {
        this.bg = bg;
        this.erCodeUrl = erCodeUrl;
        this.inviteCode = inviteCode;
    }

    public int getBg() {
        return bg;
    }

    public String getErCodeUrl() {
        return erCodeUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
