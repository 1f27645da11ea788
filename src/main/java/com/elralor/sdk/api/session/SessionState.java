/*
 * The session lifecycle reported to SessionInfoListener, listed in declaration order.
 */
package com.elralor.sdk.api.session;

public enum SessionState {
    INITIALIZING,
    READY,
    STARTING,
    PROCESSING,
    STOPPING,
    TERMINATING,
    TERMINATED
}
