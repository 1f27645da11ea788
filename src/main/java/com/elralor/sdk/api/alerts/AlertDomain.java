package com.elralor.sdk.api.alerts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String holding an alert domain: DEVICE, CAMERA, LICENSE, MEASUREMENT, VITAL_SIGNS,
 * RECORDER, SESSION, INITIALIZATION, PPG_DEVICE, MONITORING or INTERNAL.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AlertDomain {
}
