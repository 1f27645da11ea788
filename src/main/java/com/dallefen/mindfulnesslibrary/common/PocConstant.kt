/*
 * Groups string key constants, each equal to its own name, plus one mutable license value.
 */
package com.dallefen.mindfulnesslibrary.common

object PocConstant {

    const val POC_TOKEN = "POC_TOKEN"
    const val REG_TIME = "REG_TIME"
    const val EMAIL = "EMAIL"
    const val PASSWORD = "PASSWORD"
    const val NICK_NAME = "NICK_NAME"
    const val PUBLIC_ID = "PUBLIC_ID"
    const val USER_ID = "USER_ID"
    const val ASLEEP_USER_ID = "ASLEEP_USER_ID"
    const val PRE_CONNECT_CODE = "PRE_CONNECT_CODE"
    const val POC_POLICY_SHOW = "POC_POLICY_SHOW"
    const val POC_FOODS_RECOGNIZE_SHOW = "POC_FOODS_RECOGNIZE_SHOW"
    const val POC_IS_LIGHT_THEME = "POC_IS_LIGHT_THEME"
    const val FACE_SCAN_DES_SHOW = "FACE_SCAN_DES_SHOW"
    const val POC_AUDIO_CANCEL = "POC_AUDIO_CANCEL"
    /**
     * Declared var rather than const, so it can be reassigned at runtime; every other member here
     * is a compile-time constant.
     */
    var FACE_SCAN_LICENSE = "YOUR_FACE_SCAN_LICENSE"
    const val CHANGE_WIFI_ALERT_SHOW = "CHANGE_WIFI_ALERT_SHOW"
}
