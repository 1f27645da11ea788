package com.elralor.sdk.api.session;

/**
 * A measurement session. start needs READY and a duration in seconds within the allowed range;
 * stop needs STARTING or PROCESSING; terminate releases the session for good.
 */
public interface Session {
    SessionState getState();

    void start(long durationSeconds);

    void stop();

    void terminate();
}
