/*
 * Carries no data; receivers react to the event by its type alone.
 */
package com.ld.base.network.entry;

public class ReadRedPointEvent {
    public ReadRedPointEvent() {
    }
}
