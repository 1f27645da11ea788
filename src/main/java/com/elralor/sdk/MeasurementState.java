/*
 * Lifecycle states of a measurement: initializing, idle, processing and stopping.
 */
package com.elralor.sdk;

enum MeasurementState {
    INITIALIZING,
    IDLE,
    PROCESSING,
    STOPPING
}
