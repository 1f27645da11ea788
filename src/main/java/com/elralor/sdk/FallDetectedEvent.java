/*
 * Builds a fall-detected report message. The JSON payload is made once in the constructor from the
 * fall time, and toJson returns that same object each time, while the type is fixed to
 * FALL_DETECTED.
 */
package com.elralor.sdk;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

/**
 * FALL_DETECTED message: {"fallTime": formatted time, "fallTimeEpoch": epoch millis}.
 */
public final class FallDetectedEvent implements JsonMessage {
    private final ReportEventType type = ReportEventType.FALL_DETECTED;
    private final JsonObject payload;

    public FallDetectedEvent(long time) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        // The same epoch value goes in twice: once as text through formatTimestamp, and once as
        // the raw number.
        builder.put("fallTime", JsonElementKt.JsonPrimitive(TextUtilsKt.formatTimestamp(time)));
        builder.put("fallTimeEpoch", JsonElementKt.JsonPrimitive(time));
        this.payload = builder.build();
    }

    @Override
    public JsonObject toJson() {
        return payload;
    }

    @Override
    public ReportEventType getType() {
        return type;
    }
}
