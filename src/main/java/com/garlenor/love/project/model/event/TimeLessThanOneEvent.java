/*
 * Carries a single int hint_type, set at construction and changeable through its setter.
 */
package com.garlenor.love.project.model.event;

public class TimeLessThanOneEvent {
    /**
     * This class defines no set of allowed values for this int.
     */
    public int hint_type;

    public TimeLessThanOneEvent(int hint_type) {
        this.hint_type = hint_type;
    }

    public int getHint_type() {
        return hint_type;
    }

    public void setHint_type(int hint_type) {
        this.hint_type = hint_type;
    }
}
