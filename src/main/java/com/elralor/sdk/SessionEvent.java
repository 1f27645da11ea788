/*
 * Immutable pairing of an event type with an optional payload; the single-argument constructor
 * leaves the payload null.
 */
package com.elralor.sdk;

public class SessionEvent {

    private final EventType type;
    private final Object payload;

    public SessionEvent(EventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public EventType getType() {
        return type;
    }

    public SessionEvent(EventType type) {
        this.type = type;
        this.payload = null;
    }

}
