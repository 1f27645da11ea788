/*
 * Contract for a named measurement source with listeners, an enabled flag, and start and stop.
 */
package com.elralor.sdk;

public interface MeasurementController {

    void addListener(MonitorListener listener);

    void removeListener(MonitorListener l);

    void setEnabled(boolean e);

    String getName();

    void start();

    void stop();
}
