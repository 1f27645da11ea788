/*
 * Runs a background thread that reads messages from a LicenseSource and turns them into
 * LicenseEventListener calls for error codes and activation details. The loop ends on a stop
 * message, when the callback is null, or once the monitor has been garbage collected. terminate
 * calls the source's terminate and then waits for the thread.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.license.LicenseActivationInfo;
import com.elralor.sdk.api.license.LicenseOfflineMeasurements;
import com.elralor.sdk.license.LicenseMessage;
import com.elralor.sdk.license.LicenseTokenData;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.lang.ref.WeakReference;

class SessionMonitorImpl implements SessionMonitor {
    /**
     * Created here but started only by start.
     */
    private final LicenseWatcher watcher = new LicenseWatcher(this);
    private final LicenseSource source;

    private LicenseEventListener callback;

    SessionMonitorImpl(LicenseSource source) {
        this.source = source;
    }

    @Override
    public void start() {
        watcher.start();
    }

    @Override
    public void terminate() {
        // join waits until the watcher loop ends; an interrupt while waiting becomes code 80004
        // under INTERNAL.
        try {
            source.terminate();
            watcher.join();
        } catch (InterruptedException e) {
            throw new HealthMonitorException("INTERNAL", 80004);
        }
    }

    @Override
    public void setCallback(LicenseEventListener callback) {
        // Set this before start: a null callback when a message arrives ends the watcher loop.
        this.callback = callback;
    }

    private static class LicenseWatcher extends Thread {
        /**
         * Weak, so the running thread does not keep the monitor reachable; a strong local holds it
         * for one iteration only.
         */
        private final WeakReference owner;

        private LicenseWatcher(SessionMonitorImpl owner) {
            this.owner = new WeakReference(owner);
        }

        public void run() {
            boolean workis = true;
            while (workis) {
                // Re-read on every iteration; if the monitor has been collected the thread exits.
                SessionMonitorImpl monitor = (SessionMonitorImpl)owner.get();
                if (monitor == null) {
                    break;
                }

                LicenseMessage msg = monitor.source.getLicenseMessage();

                if (monitor.callback == null) {
                    break;
                }

                // Types 0 and 1 carry an Integer error code, 3 carries a LicenseTokenData, and 4
                // and 5 end the loop.
                switch (msg.getType()) {
                    case 0:
                    case 1: {
                        Integer code = (Integer) msg.getValue();
                        monitor.callback.onError(new ErrorData("LICENSE", code));
                        continue;
                    }
                    case 3: {
                        LicenseTokenData licenseToken = (LicenseTokenData) msg.getValue();
                        LicenseOfflineMeasurements offlineMeasurements = null;
                        // Offline details are attached only when the token's total is non-zero;
                        // otherwise LicenseActivation gets null.
                        if (licenseToken.getTotalOfflineMeasurements() != 0) {
                            offlineMeasurements = new LicenseOfflineMeasurements(
                                    licenseToken.getTotalOfflineMeasurements(),
                                    licenseToken.getRemainingOfflineMeasurements(),
                                    licenseToken.getOfflineMeasurementEndTimestamp());
                        }
                        LicenseActivation info = new LicenseActivation(
                                new LicenseActivationInfo(licenseToken.getActivationId()),
                                new EnabledVitalSigns(licenseToken.getEnabledVitalSigns()),
                                new EnabledVitalSigns(licenseToken.getExternalSensorEnabledVitalSigns()),
                                offlineMeasurements);
                        monitor.callback.onLicenseInfo(info);
                        continue;
                    }
                    case 4:
                    case 5:
                        // break leaves only the switch; clearing workis is what ends the while
                        // loop.
                        workis = false;
                        break;
                    default:
                        // other message types are ignored; keep waiting
                        continue;
                }
            }
        }
    }
}
