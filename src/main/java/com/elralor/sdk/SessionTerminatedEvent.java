package com.elralor.sdk;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class SessionTerminatedEvent implements JsonMessage {
    private final EventType2 type = EventType2.SESSION_TERMINATED;
    /**
     * The payload is always an empty JSON object; the event type alone carries the meaning.
     */
    private final JsonObject data = new JsonObjectBuilder().build();


    @Override
    public JsonObject toJson() {
        return data;
    }

    @Override
    public EventType2 getType() {
        return type;
    }
}
