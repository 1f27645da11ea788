package com.elralor.sdk;

/**
 * Reads the device metrics: battery, thermal status, memory and CPU use.
 */
public interface DeviceMetricsMonitor {
    BatteryMetrics getBatteryMetrics();
    ThermalMetrics getThermalMetrics();
    MemoryMetrics getMemoryMetrics();
    CpuMetrics getCpuMetrics();
}
