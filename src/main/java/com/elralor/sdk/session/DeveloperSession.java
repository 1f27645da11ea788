package com.elralor.sdk.session;

import com.elralor.sdk.api.session.Session;

import java.util.Map;

/**
 * A session with torch control and labelled starts, for development builds of the SDK.
 */
public interface DeveloperSession extends Session {
    void startTorch();

    void stopTorch();

    void start(long durationSeconds, String measurementLabel, Map measurementExtras);
}
