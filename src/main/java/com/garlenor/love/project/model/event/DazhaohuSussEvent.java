/*
 * Carries a single dynamic_id string, set at construction and changeable through its setter.
 */
package com.garlenor.love.project.model.event;

public class DazhaohuSussEvent {
    public String  dynamic_id;


    /**
     * Stores the id as given; null is not rejected.
     */
    public DazhaohuSussEvent(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }
}
