package com.dallefen.mindfulnesslibrary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import com.dallefen.lib_common.util.Flow.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

const val FBWellnessEvent:String = "WellnessEvent"

/**
 * Runs in the caller's scope and is cancelled with it.
 */
fun CoroutineScope.postWellnessAppEvent(event: String) {
    val flowBus = FlowBus.withStick<String>(FBWellnessEvent)
    launch {
        flowBus.post(event)
    }
}
fun postWellnessAppEvent(event: String) {
    val flowBus = FlowBus.withStick<String>(FBWellnessEvent)
    // Not tied to any caller's lifecycle.
    GlobalScope.launch {
        flowBus.post(event)
    }
}
@Composable
fun WellnessAppEvent(onEvent: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    // remember keeps one bus handle across recompositions.
    val flowBus = remember { FlowBus.withStick<String>(FBWellnessEvent) }
    val currentOnEvent = rememberUpdatedState(onEvent)
    LaunchedEffect(flowBus) {
        // Empty strings mark the cleared state and are ignored. The listener runs in this
        // effect's scope, so it is removed when the composable leaves.
        flowBus.register(this) {
                event ->
            if(event.length>0){
                currentOnEvent.value(event)
                // Clear the sticky value so the event is not delivered again
                flowBus.post(scope,"")

            }

        }
    }
}
