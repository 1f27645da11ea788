/*
 * Builds the JSON report sent when a measurement ends. The JSON is computed once in the
 * constructor from the final results and the cached session context, so toJson returns the same
 * object each time. It always holds the activation id and both durations. An error code, when
 * present, replaces the per-vital-sign fields, and the PPG device firmware is added only when
 * device info is known. Per-vital-sign keys come from the field names of VitalSignTypes, found by
 * reflection.
 */
package com.elralor.sdk

import com.elralor.sdk.api.SessionEnabledVitalSigns
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo
import com.elralor.sdk.api.vital_signs.VitalSign
import com.elralor.sdk.api.vital_signs.VitalSignTypes
import com.elralor.sdk.api.vital_signs.VitalSignsResults
import com.elralor.sdk.api.vital_signs.vitals.VitalSignMeanRRI
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPRQ
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPulseRate
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRRI
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRespirationRate
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSDNN

import java.util.Locale

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

internal class MeasurementEndEvent(
    finalResults: VitalSignsResults,
    activationId: String?,
    errorCode: Int?,
    deviceInfo: PPGDeviceInfo?,
    requestedDuration: Long?,
    enabledVitalSigns: SessionEnabledVitalSigns?
) : JsonMessage {
    override fun getType(): ReportEventType = ReportEventType.MEASUREMENT_END
    private val json: JsonObject

    init {
        json = buildJsonObject {
            // A null activation id or requested duration is written as JSON null rather than left
            // out.
            put("activationId", JsonPrimitive(activationId))
            errorCode?.let {
                put("error", JsonPrimitive(it))
            }
            put(
                "measurementDuration",
                JsonPrimitive(finalResults.measurementDuration)
            )
            put(
                "measurementRequestedDuration",
                JsonPrimitive(requestedDuration)
            )
            if (errorCode == null) {
                // Whether each enabled vital sign produced a result
                for (vs in VitalSignTypes.all()) {
                    // A vital sign is listed only when enabledVitalSigns is set, enables it, and
                    // has a matching VitalSignTypes field; its value is true when a result was
                    // produced.
                    val key = enabledVitalSigns?.takeIf { it.isEnabled(vs) }
                        ?.let { getVitalSignKey(vs) }
                        ?: continue

                    put(
                        key,
                        JsonPrimitive(finalResults.getResult(vs) != null)
                    )
                }

                // Confidence level of each enabled vital sign that has one
                for (vs in VitalSignTypes.all()) {
                    val key = enabledVitalSigns?.takeIf { it.isEnabled(vs) }
                        ?.let { getVitalSignKey(vs) }
                        ?: continue

                    // The continue expressions skip this key when the vital sign has no result or
                    // its result type carries no confidence.
                    put(
                        key + "Confidence",
                        JsonPrimitive(getConfidenceLevelName(finalResults.getResult(vs) ?: continue) ?: continue)
                    )
                }
            }
            deviceInfo?.let {
                put(
                    "ppgDeviceFirmware",
                    JsonPrimitive(it.version)
                )
            }
        }
    }

    override fun toJson(): JsonObject {
        return json
    }

    // Finds the VitalSignTypes constant with the given value and turns its field name into a key
    private fun getVitalSignKey(vitalSign: Long): String? {
        for (field in VitalSignTypes::class.java.declaredFields) {
            try {
                // Only primitive long fields are compared, read statically through getLong(null);
                // the first field whose value equals the vital sign wins, and null is returned
                // when none does.
                if (field.type == Long::class.javaPrimitiveType && field.getLong(null) == vitalSign) {
                    return field.name.toCamelCase()
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun getConfidenceLevelName(vitalSign: VitalSign): String? {
        // Six result types carry a confidence. Its level's enum name is lowercased with
        // Locale.ROOT, so the text does not change with the device locale; other types give null.
        return when (vitalSign) {
            is VitalSignPulseRate -> vitalSign.confidence
            is VitalSignRespirationRate -> vitalSign.confidence
            is VitalSignPRQ -> vitalSign.confidence
            is VitalSignMeanRRI -> vitalSign.confidence
            is VitalSignSDNN -> vitalSign.confidence
            is VitalSignRRI -> vitalSign.confidence
            else -> null
        }?.level?.name?.lowercase(Locale.ROOT)
    }
}
