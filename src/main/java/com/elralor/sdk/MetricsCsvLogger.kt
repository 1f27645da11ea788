/*
 * Buffers device runtime metrics as CSV rows in memory and writes them to one file per session.
 * setSessionTag must run first: it prepares the logs directory, starts the buffer with a header
 * and resets the row counter. Each setSessionTags call samples the shared DeviceMetricsMonitor
 * into a new row, and stop writes the buffer to a new file and clears it.
 */
package com.elralor.sdk

import com.elralor.sdk.session.MeasurementMode
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class MetricsCsvLogger(
    private val measurementMode: MeasurementMode,
    private val deviceMetricsMonitor: DeviceMetricsMonitor,
) : ProcessingSink {
    private var logsDirectory: String? = null
    /**
     * Null before setSessionTag and after stop, and rows are dropped while it is null.
     */
    private var csvBuffer: StringBuilder? = null
    private var rowIndex: Int = 0

    override fun setSessionTag(logsPath: String) {
        this.logsDirectory = logsPath

        val directory = File(logsPath)
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                this.logsDirectory = null
                return
            }
        }

        val buffer = StringBuilder()
        // Fifteen columns with no trailing newline; each row starts with a newline and lists its
        // values in this same order.
        buffer.append(
            "Index," +
                    "Time," +
                    "WarningsErrorCode," +
                    "BatteryLevel," +
                    "BatteryStatus," +
                    "BatteryPluggedState," +
                    "BatteryHealthState," +
                    "ThermalStatus," +
                    "MemoryAppUsageMB," +
                    "MemoryAppUsagePercent," +
                    "MemoryDeviceUsageMB," +
                    "MemoryDeviceUsagePercent," +
                    "MemoryTotalMB," +
                    "CPUUsagePercent," +
                    "CPUTotalCores"
        )

        this.csvBuffer = buffer
        this.rowIndex = 0
    }

    override fun stop() {
        val path = logsDirectory
        val buffer = csvBuffer
        if (path == null || buffer == null) {
            return
        }

        try {
            // FACE gives DeviceRuntimeLog_Android_5.11.1(6)_RPPG_ plus the local time as
            // yyyy-MM-dd_HH-mm-ss; any other mode uses PPG.
            val fileName = String.format(
                Locale.US,
                "DeviceRuntimeLog_Android_%s(%d)_%s_%s.csv",
                "5.11.1",
                6,
                if (this.measurementMode == MeasurementMode.FACE) "RPPG" else "PPG",
                SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
                    .format(Date())
            )

            val file = File(path + File.separator + fileName)
            // An existing file with that name is left untouched, and nothing is written.
            if (!file.createNewFile()) {
                return
            }

            FileWriter(file).use {
                it.write(buffer.toString())
            }
        } catch (e: IOException) {
            // ignore
        } finally {
            // Runs on every exit, including the early return and a failed write, so a buffer is
            // written at most once.
            csvBuffer = null
        }
    }

    override fun setSessionTags(alerts: Set<*>) {
        // SSSSS pads milliseconds to five digits, so 123 ms reads 00123.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSS", Locale.US)
            .format(Date())

        // Each alert must be a Number and is truncated to Int; alerts 3 and 17 give the cell 3-17,
        // in set order, and an empty set gives NaN.
        val alertsString = alerts.map { "${(it as Number).toInt()}" }

        val battery = this.deviceMetricsMonitor.batteryMetrics
        val thermal = this.deviceMetricsMonitor.thermalMetrics
        val memory = this.deviceMetricsMonitor.memoryMetrics
        val cpu = this.deviceMetricsMonitor.cpuMetrics

        this.csvBuffer?.let {
            it.append("\n")
                .append(rowIndex).append(",")
                .append(now).append(",")
                .append(if (alertsString.isEmpty()) "NaN" else alertsString.joinToString("-")).append(",")
                .append(battery.batteryLevel).append(",")
                .append(battery.batteryStatus).append(",")
                .append(battery.batteryPluggedState).append(",")
                .append(battery.batteryHealthState).append(",")
                .append(thermal.thermalStatus).append(",")
                .append(memory.memoryAppUsageMB).append(",")
                .append(memory.memoryAppUsagePercent).append(",")
                .append(memory.memoryDeviceUsageMB).append(",")
                .append(memory.memoryDeviceUsagePercent).append(",")
                .append(memory.memoryTotalMB).append(",")
                .append(cpu.cpuUsagePercent).append(",")
                .append(cpu.cpuTotalCores)

            rowIndex++
        }
    }

    companion object
}
