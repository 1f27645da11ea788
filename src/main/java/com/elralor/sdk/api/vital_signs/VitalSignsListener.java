package com.elralor.sdk.api.vital_signs;

/**
 * Called on the session's vital signs thread.
 */
public interface VitalSignsListener {
    void onVitalSign(VitalSign vitalSign);

    void onFinalResults(VitalSignsResults finalResults);
}
