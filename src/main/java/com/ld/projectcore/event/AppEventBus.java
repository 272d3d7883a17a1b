package com.ld.projectcore.event;

/**
 * Another name some pages give the app's {@link EventBus}: the same bus.
 */
public final class AppEventBus {

    private AppEventBus() {
    }

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }
}
