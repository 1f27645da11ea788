/*
 * Posts a JSON string to the FlowBus channel named by FunNativeHandlerKey, launched in GlobalScope
 * so nativeHandler returns without suspending.
 */
package com.dallefen.lib_common.designsystem.view

import com.dallefen.lib_common.util.Flow.FlowBus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FunNativeHandler {
    fun nativeHandler(json: String){
        val stickBus = FlowBus.withStick<String>(FunNativeHandlerKey)
        GlobalScope.launch {
            stickBus.post(json)
        }
    }
}
