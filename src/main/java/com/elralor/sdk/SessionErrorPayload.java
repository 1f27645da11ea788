/*
 * Immutable SESSION_ERROR report message whose JSON body is built once in the constructor with a
 * single "code" field, e.g. code 14 gives {"code":14}. toJson returns that same object on every
 * call.
 */
package com.elralor.sdk;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class SessionErrorPayload implements JsonMessage {

    private final ReportEventType type = ReportEventType.SESSION_ERROR;

    private final JsonObject json;

    public SessionErrorPayload(int code) {

        JsonObjectBuilder builder = new JsonObjectBuilder();

        builder.put("code", JsonElementKt.JsonPrimitive(code));

        this.json = builder.build();
    }

    @Override
    public JsonObject toJson() {
        return this.json;
    }

    @Override
    public ReportEventType getType() {
        return this.type;
    }

}
