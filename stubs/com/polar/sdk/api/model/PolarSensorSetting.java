// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api.model;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Stream settings: one chosen value per setting type.
 */
public class PolarSensorSetting {
    public enum SettingType {
        SAMPLE_RATE,
        RESOLUTION,
        RANGE,
        CHANNELS
    }

    private final Map<SettingType, Set<Integer>> settings = new EnumMap<>(SettingType.class);

    public PolarSensorSetting(Map<SettingType, Integer> values) {
        for (Map.Entry<SettingType, Integer> e : values.entrySet()) {
            settings.put(e.getKey(), Collections.singleton(e.getValue()));
        }
    }

    public Map<SettingType, Set<Integer>> getSettings() {
        return settings;
    }
}
