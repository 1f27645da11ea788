/*
 * Sink for JsonMessage events; implementations decide how they are delivered.
 */
package com.elralor.sdk;

public interface EventPublisher {
    void publish(JsonMessage msg);
}
