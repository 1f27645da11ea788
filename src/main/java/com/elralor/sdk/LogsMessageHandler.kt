/*
 * Forwards LOGS_READY events to the LogsListener on a private looper thread, so the listener never
 * runs on the thread that raised the event; every other event type is ignored.
 */
package com.elralor.sdk

import android.os.Handler
import android.os.HandlerThread

import com.elralor.sdk.api.logs.LogsInfo
import com.elralor.sdk.api.logs.LogsListener

internal class LogsMessageHandler(private val listener: LogsListener) : EventHandler {
    private val thread = HandlerThread("logs_thread")
    private val handler: Handler

    init {
        thread.start()
        handler = Handler(thread.looper)
    }

    override fun handleEvent(message: SessionEvent) {
        if (message.type == EventType.LOGS_READY) {
            handler.post { dispatchLogsReady(this, message) }
        }
    }

    private fun dispatchLogsReady(target: LogsMessageHandler, message: SessionEvent) {
        target.listener.onLogsReady(message.payload as LogsInfo)
    }
}
