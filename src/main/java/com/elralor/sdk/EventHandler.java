/*
 * Single callback through which subscribers receive published session events.
 */
package com.elralor.sdk;

public interface EventHandler {

    void handleEvent(SessionEvent event);
}
