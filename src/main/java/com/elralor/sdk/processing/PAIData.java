package com.elralor.sdk.processing;

/**
 * A development value the core reports during a measurement.
 */
public class PAIData {
    private final Double value;

    public PAIData(Double value) {
        this.value = value;
    }

    public Double getValue() {
        return value;
    }
}
