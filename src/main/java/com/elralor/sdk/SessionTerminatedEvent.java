/*
 * Report message of type SESSION_TERMINATED with an empty JSON body, built once per instance, so
 * every toJson call returns that same object.
 */
package com.elralor.sdk;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class SessionTerminatedEvent implements JsonMessage {
    private final ReportEventType type = ReportEventType.SESSION_TERMINATED;
    private final JsonObject data = new JsonObjectBuilder().build();


    @Override
    public JsonObject toJson() {
        return data;
    }

    @Override
    public ReportEventType getType() {
        return type;
    }
}
