/*
 * Callback contract a camera source uses to report state changes, frames and errors.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;

public interface CameraEventListener {

    void onCameraState(CameraState state);

    void onFrame(CameraFrame frame);

    void onError(ErrorData error);
}
