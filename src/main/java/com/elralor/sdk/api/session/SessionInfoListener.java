/*
 * Callbacks through which a session reports its state, alerts, license and enabled vital signs.
 */
package com.elralor.sdk.api.session;

import com.elralor.sdk.api.SessionEnabledVitalSigns;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.license.LicenseInfo;

/**
 * Each method is called on its own dispatcher thread.
 */
public interface SessionInfoListener {
    void onSessionStateChange(SessionState sessionState);

    void onWarning(WarningData warningData);

    void onError(ErrorData errorData);

    /**
     * Arrives once the license has been activated.
     */
    void onLicenseInfo(LicenseInfo licenseInfo);

    void onEnabledVitalSigns(SessionEnabledVitalSigns sessionEnabledVitalSigns);
}
