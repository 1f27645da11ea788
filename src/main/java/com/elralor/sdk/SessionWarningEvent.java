/*
 * Report event of type SESSION_WARNING whose JSON payload is {"code": code}, built once in the
 * constructor and returned unchanged by toJson.
 */
package com.elralor.sdk;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class SessionWarningEvent implements JsonMessage {
    private final ReportEventType type = ReportEventType.SESSION_WARNING;
    private final JsonObject payload;

    public SessionWarningEvent(int code) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.put("code", JsonElementKt.JsonPrimitive(code));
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
