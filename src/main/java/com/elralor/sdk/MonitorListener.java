/*
 * Callbacks receiving a frame result, a ready signal and camera error data.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;

public interface MonitorListener {

    void onResult(ImageFrame data);

    void onReady();

    void onCameraError(ErrorData errorData);
}
