/*
 * Receives vital-sign results or an error message, plus a stop call.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.vital_signs.VitalSignsResults;

public interface VitalSignsCallback {
    void onResults(VitalSignsResults results);

    void onError(String message);

    void stop();
}
