/*
 * Callbacks a measurement processor uses to report errors, warnings, activity level, falls, single
 * vital signs, final results and the ambience, PAI and SNR values. Each call also passes the
 * processor that raised it, so one listener can serve several.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.api.fall_detection.FallDetectionData;
import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;

public interface HealthMonitorListener {

    /**
     * MeasurementSession calls this from both its command thread and its message thread, so
     * implementations may be entered from more than one thread.
     */
    void onError(ErrorData data, MeasurementProcessor processor);
    void onWarning(WarningData data, MeasurementProcessor processor);
    void onActivityLevel(ActivityLevelData data, MeasurementProcessor processor);
    void onFallDetection(FallDetectionData data, MeasurementProcessor processor);
    void onVitalSign(VitalSign data, MeasurementProcessor processor);
    void onVitalSignsResults(VitalSignsResults data, MeasurementProcessor processor);
    void onAmbience(AmbienceData data, MeasurementProcessor processor);
    void onPai(PAIData data, MeasurementProcessor processor);
    void onSnr(SNRData data, MeasurementProcessor processor);

}
