/*
 * A Session over MonitoringSession that changes one thing: when the config has auto-start on,
 * errors whose domain is MEASUREMENT are dropped before the base class sees them. Every other call
 * forwards unchanged.
 */
package com.elralor.sdk.session;

import com.elralor.sdk.Checker;
import com.elralor.sdk.EventBus;
import com.elralor.sdk.MeasurementProcessor;
import com.elralor.sdk.PPGDevice2;
import com.elralor.sdk.SessionConfig;
import com.elralor.sdk.SessionMonitor;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionState;

class SessionWithErrorFilter extends MonitoringSession implements Session {
    SessionWithErrorFilter(PPGDevice2 ppgDevice, MeasurementProcessor vitalSignProcessor, MeasurementProcessor fallDetector, SessionMonitor sessionMonitor, EventBus sessionEventBus, Checker sessionChecker, SessionConfig sessionConfig, boolean debugModeEnabled) {
        super(ppgDevice, vitalSignProcessor, fallDetector, sessionMonitor, sessionEventBus, sessionChecker, sessionConfig, debugModeEnabled);
    }

    /**
     * getDomain is read only when auto-start is on, and it must then be non-null, since equals is
     * called on it. All other errors, and every error when auto-start is off, get the base
     * handling.
     */
    @Override
    public void onError(ErrorData errorData, MeasurementProcessor processor) {
        // A dropped error never reaches super.onError, so processor is not acted
        // on for it.
        if (config.isAutoStart() && errorData.getDomain().equals("MEASUREMENT")) {
            // MEASUREMENT errors are not passed on in auto-start mode
            return;
        }
        super.onError(errorData, processor);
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
