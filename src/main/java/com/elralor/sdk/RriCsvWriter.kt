/*
 * Writes a list of R-R intervals to RRi.csv in a logs directory. onError stores the directory and
 * creates it, clearing the path if that fails; onRri then writes a Time,RRi header and one row per
 * interval.
 */
package com.elralor.sdk

import com.elralor.sdk.api.vital_signs.vitals.VitalSignRRI
import java.io.File
import java.io.FileWriter
import java.io.IOException

internal class RriCsvWriter : RriListener {
    private var logsDirectory: String? = null

    override fun onError(logsPath: String) {
        this.logsDirectory = logsPath

        val directory = File(logsPath)
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                this.logsDirectory = null
            }
        }
    }

    override fun onRri(rri: VitalSignRRI?) {
        // Null or empty input creates no file.
        if (rri == null || rri.value.isEmpty()) {
            return
        }

        try {
            val file = File(logsDirectory + File.separator + "RRi.csv")
            // Only the first non-empty list reaches the file; once it exists, later lists are
            // discarded.
            if (!file.createNewFile()) {
                return
            }

            val value = StringBuilder()
            value.append("Time,RRi").append("\n")

            for (rr in rri.value) {
                value.append(rr.timestamp).append(",").append(rr.interval).append("\n")
            }

            FileWriter(file).use {
                it.write(value.toString())
            }
        } catch (e: IOException) {
            // ignore
        }
    }
}
