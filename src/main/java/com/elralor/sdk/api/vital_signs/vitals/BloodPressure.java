/*
 * An immutable pair of systolic and diastolic readings, set once at construction.
 */
package com.elralor.sdk.api.vital_signs.vitals;

/**
 * Systolic and diastolic pressure in mmHg.
 */
public class BloodPressure {
    private final int systolic;
    private final int diastolic;

    /**
     * No range or order check is made; systolic need not exceed diastolic.
     */
    public BloodPressure(int systolic, int diastolic) {
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }
}
