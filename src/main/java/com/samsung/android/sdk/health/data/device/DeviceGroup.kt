package com.samsung.android.sdk.health.data.device

import versioning.MinVersion

/**
 * The group of [DeviceType].
 *
 */
@Suppress("unused")
enum class DeviceGroup : DeviceType {
    /**
     * others
     *
     */
    @MinVersion(11000)
    OTHER,

    /**
     * handheld devices (including smart phones and tablets)
     *
     */
    @MinVersion(11000)
    MOBILE,

    /**
     * wearable wrist-worn devices
     *
     */
    @MinVersion(11000)
    WATCH,

    /**
     * wearable finger-worn devices
     *
     */
    @MinVersion(11000)
    RING,

    /**
     * wearable wristband devices
     *
     */
    @MinVersion(11000)
    BAND,

    /**
     * accessory devices
     *
     */
    @MinVersion(11000)
    ACCESSORY
}
