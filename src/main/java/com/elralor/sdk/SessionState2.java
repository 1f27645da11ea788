package com.elralor.sdk;

/**
 * Session lifecycle states; the declaration order fixes each ordinal value.
 */
enum SessionState2 {
    INITIALIZING,
    IDLE,
    PROCESSING,
    STOPPING
}
