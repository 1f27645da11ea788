package com.elralor.sdk.utils.device_metrics

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.os.PowerManager

import com.elralor.sdk.BatteryMetrics
import com.elralor.sdk.ThermalMetrics
import com.elralor.sdk.MemoryMetrics
import com.elralor.sdk.CpuMetrics
import com.elralor.sdk.DeviceMetricsMonitor

/** Concrete metrics source backed by Android battery, memory, thermal, and Debug APIs. */
class DeviceMetricsMonitorImpl(private val appContext: Context) : DeviceMetricsMonitor {

    private val batteryManager  = appContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
    private val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    private val powerManager    = appContext.getSystemService(Context.POWER_SERVICE)    as? PowerManager

    /** Returns the process's total PSS in MB from Debug.getMemoryInfo(), or -1 on failure. */
    private fun getTotalPssMb(): Int = try {
        val memInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memInfo)
        // totalPss is in kB, so dividing by 1024 gives MB with truncation. For example, 153600 kB
        // gives 150.
        memInfo.totalPss / 1024
    } catch (e: Exception) { -1 }

    // Cached process PSS, refreshed at most every 10 s.
    private var cachedMemoryMb: Int? = null
    private var lastMemoryCheckMillis = 0L
    private var lastCpuSampleNanos = 0L
    private var lastProcessCpuTime = 0.0

    /** BATTERY: reads battery % and charging state */
    override fun getBatteryMetrics(): BatteryMetrics {
        // The percentage is read separately from the intent, so it can be valid even when the
        // intent is null.
        val battPercent = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: -1
        // Registering a null receiver only returns the sticky battery intent, so nothing needs
        // unregistering. A null result means no sticky broadcast, and the status fields become -1.
        val batteryStatus = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return if (batteryStatus != null) {
            BatteryMetrics(
                batteryPercent  = battPercent,
                batteryState    = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1),
                batteryPlugged  = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1),
                batteryHealth   = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
            )
        } else {
            BatteryMetrics(battPercent, -1, -1, -1)
        }
    }

    /** TEMPERATURE: reads Android 10+ thermal status.
     *  Returns -2 on pre-Android 10 (API 29).
     *  Returns -1 if PowerManager is unavailable.
     *  Values 0–6 map to PowerManager.THERMAL_STATUS_* constants. */
    override fun getThermalMetrics(): ThermalMetrics {
        val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            powerManager?.currentThermalStatus ?: -1
        else
            -2  // API < 29: thermal status not available on this OS version
        return ThermalMetrics(value)
    }

    /** RAM: returns total/used memory in MB and process PSS (Proportional Set Size).
     *  Total, used and percent come from ActivityManager; used is total minus availMem.
     *  The process PSS comes from Debug.getMemoryInfo() and is cached for 10 s. */
    override fun getMemoryMetrics(): MemoryMetrics {
        val memInfo = ActivityManager.MemoryInfo()
        try {
            // With no ActivityManager, memInfo stays zeroed. total is then 0, and both percentages
            // fall back to 0.
            activityManager?.getMemoryInfo(memInfo)
        } catch (_: Exception) {
            return MemoryMetrics(-1, -1, -1, -1, -1)
        }

        // Bytes are divided by 1048576 to get MB. For example, 4096 MB total with 1024 MB
        // available gives 3072 used and 75 percent.
        val total   = memInfo.totalMem  / 1048576
        val used    = total - (memInfo.availMem / 1048576)
        val percent = if (total > 0) (100 * used / total).toInt() else 0

        val now = System.currentTimeMillis()
        val cachedPss = cachedMemoryMb
        // A -1 from a failed PSS read is cached like any other value and kept for the whole 10 s
        // window.
        if (cachedPss == null || now - lastMemoryCheckMillis > 10_000L) {
            cachedMemoryMb = getTotalPssMb()
            lastMemoryCheckMillis = now
        }
        val (processMemoryMb, processMemoryPercent) = cachedMemoryMb?.let { mb ->
            mb to (if (total > 0) (mb * 100 / total).toInt() else 0)
        } ?: (-1 to -1)
        return MemoryMetrics(processMemoryMb, processMemoryPercent, used.toInt(), percent, total.toInt())
    }

    /** PROCESSOR: reads current process CPU usage and available processor count */
    override fun getCpuMetrics(): CpuMetrics {
        val now   = System.nanoTime()
        val cpuNs = getProcessCpuTime()
        // On the first call lastCpuSampleNanos is 0, so the interval runs from the nanoTime origin
        // rather than from a previous sample. Two calls with equal nanoTime give -1.
        val wallS = (now - lastCpuSampleNanos) / 1_000_000_000.0
        val cpuS  = cpuNs - lastProcessCpuTime
        lastCpuSampleNanos  = now
        lastProcessCpuTime  = cpuNs
        // The value is CPU time over wall time, times 100. For example, 0.5 of CPU time over a 2.0
        // s interval gives 25. toInt truncates.
        val cpuPercent = if (wallS > 0) (cpuS / wallS).toFloat() * 100.0 else -1.0
        return CpuMetrics(cpuPercent.toInt(), Runtime.getRuntime().availableProcessors())
    }

    // The native CPU-time reader is not available: the process CPU time in seconds comes from
    // android.os.Process instead.
    private fun getProcessCpuTime(): Double = android.os.Process.getElapsedCpuTime() / 1000.0

    companion object
}
