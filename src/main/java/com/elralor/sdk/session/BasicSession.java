/*
 * Exposes MonitoringSession through the public Session interface with no added behaviour. Each
 * override forwards straight to the base class, so state, start, stop and terminate all follow
 * MonitoringSession's rules.
 */
package com.elralor.sdk.session;

import com.elralor.sdk.Checker;
import com.elralor.sdk.EventBus;
import com.elralor.sdk.MeasurementProcessor;
import com.elralor.sdk.PPGDevice2;
import com.elralor.sdk.SessionConfig;
import com.elralor.sdk.SessionMonitor;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionState;

class BasicSession extends MonitoringSession implements Session {
    BasicSession(PPGDevice2 ppgDevice, MeasurementProcessor vitalSignProcessor, MeasurementProcessor fallDetector, SessionMonitor sessionMonitor, EventBus sessionEventBus, Checker sessionChecker, SessionConfig sessionConfig, boolean debugModeEnabled) {
        // All eight collaborators pass through unchanged, and this class keeps no state of its
        // own.
        super(ppgDevice, vitalSignProcessor, fallDetector, sessionMonitor, sessionEventBus, sessionChecker, sessionConfig, debugModeEnabled);
    }

    @Override
    public SessionState getState() {
        return super.getState();
    }

    @Override
    public void start(long timeoutMillis) {
        super.start(timeoutMillis);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void terminate() {
        super.terminate();
    }
}
