/*
 * The name is set only in the constructor and has no setter, so each event keeps it unchanged.
 */
package com.renvitix.lvcheng.bourn.event;

/**
 * Describe:EventBus 事件，data 为事件名，如 "PAY_SUCCESS"、"IS_COLLECT"。
 */
public class EventResult {
    private String data;

    public EventResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
