package com.ld.projectcore.event;

/**
 * The name the cloud-phone screens and utilities give the app's {@link EventBus}: the same bus.
 */
public final class RxBus {

    private RxBus() {
    }

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }

    public static EventBus.EventSubscriptionBuilder builder(int code) {
        return EventBus.newBuilder(code);
    }
}
