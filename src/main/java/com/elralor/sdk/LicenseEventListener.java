/*
 * Receives license activation details or license errors from a SessionMonitor.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;

public interface LicenseEventListener {
    void onLicenseInfo(LicenseActivation info);
    void onError(ErrorData errorData);

}
