/*
 * Event object carrying one int state, set by the constructor and read back through getStates.
 */
package com.garlenor.love.project.model.event;

public class PayState {
    public int states;

    public PayState(int states) {
        this.states = states;
    }

    public int getStates() {
        return states;
    }
}
