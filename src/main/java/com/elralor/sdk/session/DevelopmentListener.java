/*
 * Declares the callbacks through which development-only data reaches the app, one per kind:
 * activity level, ambience, PAI, SNR and measurement start details. Each takes one value object
 * and returns nothing.
 */
package com.elralor.sdk.session;

import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.internal.MeasurementInfo;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;

/**
 * Development-only data, passed in the session options under "developmentListener".
 */
public interface DevelopmentListener {
    void onActivityLevelData(ActivityLevelData activityLevelData);

    void onAmbienceData(AmbienceData ambienceData);

    void onPAIData(PAIData paiData);

    void onSNRData(SNRData snrData);

    void onMeasurementInfo(MeasurementInfo measurementInfo);
}
