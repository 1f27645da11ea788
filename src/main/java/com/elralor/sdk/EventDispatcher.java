/*
 * Synchronous event bus: publish calls every catch-all listener in subscription order, then the
 * listeners registered for the event's type, all on the publishing thread.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher implements EventBus {
    private final List<EventHandler> listeners = new ArrayList<>();
    private final Map<EventType, List<EventHandler>> typedListeners = new HashMap<>();


    @Override
    public void subscribe(EventHandler listener) {
        listeners.add(listener);
    }

    @Override
    public void subscribeToType(EventType type, EventHandler listener) {
        try {
            // putIfAbsent creates the list once per type, so later subscriptions to that type
            // append to the same list.
            typedListeners.putIfAbsent(type, new ArrayList<>());
            List<EventHandler> lst = typedListeners.get(type);
            lst.add(listener);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void publish(SessionEvent event) {
        for (EventHandler listener : listeners) {
            listener.handleEvent(event);
        }
        // A listener subscribed both ways receives the same event twice; a type nobody subscribed
        // to returns early.
        List<EventHandler> list = typedListeners.get(event.getType());
        if (list == null || list.size() == 0) {
            return;
        }
        for (EventHandler listener : list) {
            listener.handleEvent(event);
        }
    }
}
