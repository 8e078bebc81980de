/*
 * Has no fields; the class type alone carries the signal.
 */
package com.garlenor.love.project.model.event;

/**
 * 举报
 */
public class ReportEvent {
    public ReportEvent() {
    }
}
