/*
 * Holds whether a dialog is shown and the current device; defaults are hidden and none.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class DeviceState(
    val dialogShow: Boolean = false,
    val currentDevice: ConnectionBean? = null,
)
