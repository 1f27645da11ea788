/*
 * Collects string constants, each whose value is exactly its own name, covering account details, a
 * token, theme and audio options and several names ending in SHOW, so other code can share one
 * spelling.
 */
package com.dallefen.lib_common.util

// 通用常量

object BaseConstant {
    const val PASSWORD = "PASSWORD"
    const val EMAIL = "EMAIL"
    const val NICK_NAME = "NICK_NAME"
    const val PUBLIC_ID = "PUBLIC_ID"
    const val USER_ID = "USER_ID"
    const val ASLEEP_USER_ID = "ASLEEP_USER_ID"
    const val REG_TIME = "REG_TIME"
    const val POC_IS_LIGHT_THEME = "POC_IS_LIGHT_THEME"
    const val POC_AUDIO_CANCEL = "POC_AUDIO_CANCEL"
    const val POC_TOKEN = "POC_TOKEN"
    const val CHANGE_WIFI_ALERT_SHOW = "CHANGE_WIFI_ALERT_SHOW"
    const val POC_FOODS_RECOGNIZE_SHOW = "POC_FOODS_RECOGNIZE_SHOW"
    const val POC_POLICY_SHOW = "POC_POLICY_SHOW"
}
