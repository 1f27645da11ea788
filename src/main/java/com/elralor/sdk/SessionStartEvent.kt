/*
 * Builds a JsonMessage reporting session creation, describing how a session was configured without
 * carrying personal values. The JSON object is built once when the event is constructed, and
 * toJson returns that same object.
 */
package com.elralor.sdk

import com.elralor.sdk.api.images.DeviceOrientation
import com.elralor.sdk.api.license.LicenseDetails
import com.elralor.sdk.api.session.CameraLocation
import com.elralor.sdk.api.session.demographics.Sex
import com.elralor.sdk.api.session.user_info.UserInformation
import com.elralor.sdk.session.MeasurementMode
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.util.Locale

class SessionStartEvent(
    mode: MeasurementMode,
    information: UserInformation? = null,
    licenseDetails: LicenseDetails,
    detectionAlwaysOn: Boolean? = null,
    deviceOrientation: DeviceOrientation? = null,
    strictMeasurementGuidance: Boolean? = null,
    imageListener: Boolean? = null,
    vitalSignsListener: Boolean,
    sessionInfoListener: Boolean,
    ppgDeviceInfoListener: Boolean? = null,
    fallDetectionListener: Boolean? = null,
    cameraLocation: CameraLocation? = null,
) : JsonMessage {
    override fun getType() = ReportEventType.SESSION_CREATED

    override fun toJson() = payload

    private val payload = buildJsonObject {
        // Only the last six characters are kept; a shorter key is sent whole.
        put("licenseKey", JsonPrimitive(licenseDetails.licenseKey.takeLast(6)))
        // Sex, age and weight are sent as presence flags only; sex counts as present unless it is
        // null or UNSPECIFIED.
        put("sex", JsonPrimitive(information?.sex != null && information.sex != Sex.UNSPECIFIED))
        put("age", JsonPrimitive(information?.age != null))
        put("weight", JsonPrimitive(information?.weight != null))
        // An underscore name such as SOME_VALUE is sent as someValue.
        deviceOrientation?.let { put("deviceOrientation", JsonPrimitive(it.name.toCamelCase())) }

        // Nullable options are left out entirely when null, while the two listener flags below are
        // always present.
        detectionAlwaysOn?.let { put("detectionAlwaysOn", JsonPrimitive(it)) }
        strictMeasurementGuidance?.let { put("strictMeasurementGuidance", JsonPrimitive(it)) }

        imageListener?.let { put("imageListener", JsonPrimitive(it)) }
        put("vitalSignsListener", JsonPrimitive(vitalSignsListener))
        put("sessionInfoListener", JsonPrimitive(sessionInfoListener))

        ppgDeviceInfoListener?.let { put("ppgDeviceInfoListener", JsonPrimitive(it)) }
        fallDetectionListener?.let { put("fallDetectionListener", JsonPrimitive(it)) }
        cameraLocation?.let { put("cameraLocation", JsonPrimitive(it.name.lowercase(Locale.ROOT))) }
    }
}
