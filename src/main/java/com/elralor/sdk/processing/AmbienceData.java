package com.elralor.sdk.processing;

/**
 * A development value the core reports during a measurement.
 */
public class AmbienceData {
    private final Double value;

    public AmbienceData(Double value) {
        this.value = value;
    }

    public Double getValue() {
        return value;
    }
}
