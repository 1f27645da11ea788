package com.elralor.sdk;

/**
 * Contract for publishing session events to all or type-filtered subscribers.
 */
public interface EventBus {

    void subscribe(EventHandler handler);
    void subscribeToType(EventType type, EventHandler handler);

    void publish(SessionEvent event);

}
