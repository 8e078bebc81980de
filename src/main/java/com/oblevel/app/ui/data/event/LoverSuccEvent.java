/*
 * Carries one uid, given to the constructor and read through getUid or the public field.
 */
package com.oblevel.app.ui.data.event;

public class LoverSuccEvent {

    public String getUid() {
        return uid;
    }

    public String uid;
    public LoverSuccEvent(String uid) {
        this.uid = uid;
    }
}
