package com.elralor.sdk;

/**
 * Supplies the processor session.
 */
public interface SessionProvider {
    ProcessorSession getProcessor();
}
