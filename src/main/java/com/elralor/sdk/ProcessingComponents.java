package com.elralor.sdk;

/**
 * Gives access to the components used in processing.
 */
public interface ProcessingComponents {
    BasicSession getSignalFilter();
    Clock getClock();
    Counter getCounter();
    CpuMetrics getBuffer();
}
