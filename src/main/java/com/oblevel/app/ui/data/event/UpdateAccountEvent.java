/*
 * Carries an int type and a String value, fixed in the constructor and read through getters, as an
 * event object.
 */
package com.oblevel.app.ui.data.event;

public class UpdateAccountEvent {
    public int type;
    public String value;

    public UpdateAccountEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
