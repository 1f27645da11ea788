package com.elralor.sdk.processing;

/**
 * A development value the core reports during a measurement.
 */
public class SNRData {
    private final Double value;

    public SNRData(Double value) {
        this.value = value;
    }

    public Double getValue() {
        return value;
    }
}
