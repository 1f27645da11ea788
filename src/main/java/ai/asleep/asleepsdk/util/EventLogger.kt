/*
 * Buffers timestamped event lines in memory and flushes them as one debug log entry tagged with
 * the user id. Only addLog writes the buffer, so addBatteryLog and the device receiver both go
 * through it. The buffer has its own lock, so any thread may add. registerReceiver and
 * unregisterReceiver use Asleep.context, so initAsleepConfig must have run first. uploadLog swaps
 * the buffer out, so each line is logged once.
 */
package ai.asleep.asleepsdk.util

import ai.asleep.asleepsdk.Asleep

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Collects the SDK's event lines (time, level, tag, message) for the current user; uploadLog hands
 * the collected lines to the SDK logger and starts a new batch.
 */
internal object EventLogger {
    enum class LogLevel { I, W, E }

    val instance: EventLogger get() = this
    val logger: EventLogger get() = this

    @Volatile
    var apiKey: String? = null
    private var userId: String = ""
    private val lines = mutableListOf<String>()
    private var receiver: BroadcastReceiver? = null

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun addLog(level: LogLevel, tag: String, message: String) {
        // One formatter per call; times are in device local time with a numeric offset such as
        // +0100.
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date())
        synchronized(lines) { lines.add("$time ${level.name} [$tag] $message") }
    }

    fun addBatteryLog() {
        val battery = try {
            // With a null receiver this returns the last sticky battery intent; an unset
            // Asleep.context yields null, and nothing is logged.
            Asleep.context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        } catch (e: UninitializedPropertyAccessException) {
            null
        } ?: return
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
        // Integer percent: level 45 of scale 50 gives 4500 / 50 = 90; a missing level (-1) gives a
        // negative value.
        addLog(LogLevel.I, "battery", "${level * 100 / scale}% plugged=$plugged")
    }

    /**
     * While tracking, power and screen changes go into the log.
     */
    fun registerReceiver() {
        // Keeps a second call from registering another receiver.
        if (receiver != null) return
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                addLog(LogLevel.I, "device", intent?.action ?: "")
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        Asleep.context.registerReceiver(r, filter)
        receiver = r
    }

    fun unregisterReceiver() {
        receiver?.let {
            try {
                Asleep.context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                AsleepLog.warnLog("unregisterReceiver", e)
            }
        }
        // Cleared even when unregistering failed, so registerReceiver can register again.
        receiver = null
    }

    fun uploadLog() {
        val batch = synchronized(lines) {
            // Copies and clears under the lock addLog uses, so a line added meanwhile goes into
            // the next batch.
            val copy = lines.toList()
            lines.clear()
            copy
        }
        if (batch.isEmpty()) return
        AsleepLog.debugLog("event log of user $userId:\n" + batch.joinToString("\n"))
    }
}
