/*
 * Carries a uid and a boolean concern flag, fixed in the constructor and read through getters, as
 * an event object.
 */
package com.oblevel.app.ui.data.event;

public class ConcernEvent {
    public String uid;
    public boolean concern;

    public ConcernEvent(String uid, boolean concern) {
        this.uid = uid;
        this.concern = concern;
    }

    public String getUid() {
        return uid;
    }

    public boolean isConcern() {
        return concern;
    }
}
