/*
 * Names each measurable vital sign with its own single-bit long flag, and lists them all by
 * reflection. Every constant sets a different bit between bit 0 and bit 39. Flags can therefore be
 * ORed into one mask and tested with AND without clashing, and declaration order does not follow
 * bit order. The class is abstract and has no instance members, so it serves only as a namespace
 * for the constants and all().
 */
package com.elralor.sdk.api.vital_signs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class VitalSignTypes {
    @VitalSignType
    public static final long PULSE_RATE = 1L << 0;
    @VitalSignType
    public static final long RESPIRATION_RATE = 1L << 1;
    @VitalSignType
    public static final long OXYGEN_SATURATION = 1L << 2;
    @VitalSignType
    public static final long STRESS_LEVEL = 1L << 4;
    @VitalSignType
    public static final long BLOOD_PRESSURE = 1L << 6;
    @VitalSignType
    public static final long RRI = 1L << 5;
    @VitalSignType
    public static final long MEAN_RRI = 1L << 8;
    @VitalSignType
    public static final long STRESS_INDEX = 1L << 7;
    @VitalSignType
    public static final long SD1 = 1L << 10;
    @VitalSignType
    public static final long SD2 = 1L << 11;
    @VitalSignType
    public static final long LFHF = 1L << 19;
    @VitalSignType
    public static final long HEMOGLOBIN = 1L << 20;
    @VitalSignType
    public static final long HEMOGLOBIN_A1C = 1L << 21;
    @VitalSignType
    public static final long HIGH_HEMOGLOBIN_A1C_RISK = 1L << 23;
    @VitalSignType
    public static final long ASCVD_RISK = 1L << 25;
    @VitalSignType
    public static final long HEART_AGE = 1L << 28;
    @VitalSignType
    public static final long HIGH_TOTAL_CHOLESTEROL_RISK = 1L << 29;
    @VitalSignType
    public static final long PNS_INDEX = 1L << 13;
    @VitalSignType
    public static final long PNS_ZONE = 1L << 14;
    @VitalSignType
    public static final long SNS_INDEX = 1L << 15;
    @VitalSignType
    public static final long SNS_ZONE = 1L << 16;
    @VitalSignType
    public static final long PRQ = 1L << 12;
    @VitalSignType
    public static final long WELLNESS_INDEX = 1L << 17;
    @VitalSignType
    public static final long WELLNESS_LEVEL = 1L << 18;
    @VitalSignType
    public static final long HIGH_BLOOD_PRESSURE_RISK = 1L << 24;
    @VitalSignType
    public static final long NORMALIZED_STRESS_INDEX = 1L << 26;
    @VitalSignType
    public static final long SDNN = 1L << 3;
    @VitalSignType
    public static final long RMSSD = 1L << 9;
    /**
     * Bits 33 to 39 lie above the int range, which is why the constants are long and shifts start
     * from 1L; in int arithmetic, 1 << 34 would wrap to 1 << 2.
     */
    @VitalSignType
    public static final long LOW_HEMOGLOBIN_RISK = 1L << 34;
    @VitalSignType
    public static final long HIGH_FASTING_GLUCOSE_RISK = 1L << 33;
    @VitalSignType
    public static final long ASCVD_RISK_LEVEL = 1L << 35;
    @VitalSignType
    public static final long MEAN_ARTERIAL_PRESSURE = 1L << 36;
    @VitalSignType
    public static final long PULSE_PRESSURE = 1L << 38;
    @VitalSignType
    public static final long CARDIAC_WORKLOAD = 1L << 37;
    @VitalSignType
    public static final long BODY_TENSION_SCORE = 1L << 39;

    public static List<Long> all() {
        // getDeclaredFields returns fields in no guaranteed order, so the list order may differ
        // from both declaration order and bit order.
        Field[] fields = VitalSignTypes.class.getDeclaredFields();
        List<Long> values = new ArrayList<>();
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            // Every static primitive long field is picked up, so any static long constant added
            // here, flag or not, appears in all(); boxed Long fields are skipped because Long.TYPE
            // is the primitive type.
            if (Modifier.isStatic(modifiers) && field.getType() == Long.TYPE) {
                try {
                    // The null receiver is valid because the field is static.
                    long value = field.getLong(null);
                    values.add(value);
                } catch (IllegalAccessException e) {
                    // do nothing
                }
            }
        }
        return values;
    }
}
