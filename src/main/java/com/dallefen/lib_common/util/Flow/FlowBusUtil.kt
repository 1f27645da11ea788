/*
 * Sends an event to the FlowBus.withStick channel for the key, through postMain.
 */
package com.dallefen.lib_common.util.Flow

object FlowBusUtil {

    fun <T> postEvent(key: String, event: T) {
        FlowBus.withStick<T>(key).postMain(event)
    }

}
