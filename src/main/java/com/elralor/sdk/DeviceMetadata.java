/*
 * Serializes device timing and model details into a JSON string with four keys. The time zone and
 * DST strings come from SdkUtils when the object is constructed, not when toJson runs.
 */
package com.elralor.sdk;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMetadata {

    private final Double diffFromNist = 0.0;

    private final String timeZone = SdkUtils.timezoneOffset();

    private final String daylightSavingsTime = SdkUtils.timezoneDstOffset();

    /**
     * A model that already starts with the manufacturer is returned unchanged, spaces included.
     * Otherwise the two are joined and every space is removed, so "Maker" and "X 1" give
     * "MakerX1".
     */
    private String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return (manufacturer + model).replace(" ", "");
        }
    }

    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("DiffFromNistInSeconds", this.diffFromNist);
            json.put("TimeZone", this.timeZone);
            json.put("DaylightSavingsTime", this.daylightSavingsTime);
            json.put("DeviceModel", this.getDeviceModel());
        } catch (JSONException ex) {

        }

        // If a put throws, the exception is swallowed and the keys added before it are still
        // serialized.
        return json.toString();
    }
}
