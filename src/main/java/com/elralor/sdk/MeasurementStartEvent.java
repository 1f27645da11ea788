/*
 * Report event marking a measurement start; its JSON payload is built once in the constructor and
 * returned unchanged by every toJson call.
 */
package com.elralor.sdk;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class MeasurementStartEvent implements JsonMessage {
    private final ReportEventType type = ReportEventType.MEASUREMENT_START;
    private final JsonObject payload;

    public MeasurementStartEvent(long startTime, long duration) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        // The same start time is sent twice: once formatted by formatTimestamp and once as the raw
        // number under the epoch key.
        builder.put("measurementStartTime", JsonElementKt.JsonPrimitive(TextUtilsKt.formatTimestamp(startTime)));
        builder.put("measurementStartTimeEpoch", JsonElementKt.JsonPrimitive(startTime));
        builder.put("measurementRequestedDuration", JsonElementKt.JsonPrimitive(duration));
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
