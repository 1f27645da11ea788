/*
 * A message that can render itself as a kotlinx JSON object and report its event type.
 */
package com.elralor.sdk;

import kotlinx.serialization.json.JsonObject;

public interface JsonMessage {
    JsonObject toJson();
    ReportEventType getType();
}
