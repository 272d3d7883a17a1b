package com.ld.projectcore.event;

/**
 * One message on the app's EventBus: its code and what it carries.
 */
public class BusEvent<T> {

    public final int code;
    public final T data;

    public BusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
