/*
 * Collects vital-sign results into an in-memory CSV table and writes it to a single file when the
 * session ends. onError prepares a directory and a StringBuilder holding the header row. onResults
 * appends one row per results object by running each column formatter from the companion table in
 * order. stop writes the buffer to a timestamped file and drops it. The path, buffer and row
 * counter are shared by these three calls, so rows are collected only between a successful onError
 * and the next stop, and missing values become NaN so each row keeps the header's column count.
 */
package com.elralor.sdk

import com.elralor.sdk.api.vital_signs.VitalSignsResults
import com.elralor.sdk.api.vital_signs.vitals.VitalSignASCVDRisk
import com.elralor.sdk.api.vital_signs.vitals.VitalSignASCVDRiskLevel
import com.elralor.sdk.api.vital_signs.vitals.VitalSignBloodPressure
import com.elralor.sdk.api.vital_signs.vitals.VitalSignBodyTensionScore
import com.elralor.sdk.api.vital_signs.vitals.VitalSignCardiacWorkload
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHeartAge
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHemoglobin
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHemoglobinA1C
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHighBloodPressureRisk
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHighFastingGlucoseRisk
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHighHemoglobinA1CRisk
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHighTotalCholesterolRisk
import com.elralor.sdk.api.vital_signs.vitals.VitalSignLFHF
import com.elralor.sdk.api.vital_signs.vitals.VitalSignLowHemoglobinRisk
import com.elralor.sdk.api.vital_signs.vitals.VitalSignMeanArterialPressure
import com.elralor.sdk.api.vital_signs.vitals.VitalSignMeanRRI
import com.elralor.sdk.api.vital_signs.vitals.VitalSignNormalizedStressIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignOxygenSaturation
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPNSIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPNSZone
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPRQ
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPulsePressure
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPulseRate
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRMSSD
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRespirationRate
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSD1
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSD2
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSDNN
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSNSIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSNSZone
import com.elralor.sdk.api.vital_signs.vitals.VitalSignStressIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignStressLevel
import com.elralor.sdk.api.vital_signs.vitals.VitalSignWellnessIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignWellnessLevel
import com.elralor.sdk.session.MeasurementMode
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The measurement mode given here is read only when naming the output file in stop; it does not
 * change which columns are written.
 */
class CsvVitalSignsLogger(private val measurementMode: MeasurementMode) : VitalSignsCallback {

    /**
     * Directory chosen by the last onError; null until then and after a failed directory creation,
     * which makes stop return without writing.
     */
    private var logsPath: String? = null
    /**
     * Holds the header plus every row appended so far; null before onError and after stop, and
     * while null onResults appends nothing.
     */
    private var buffer: StringBuilder? = null
    /**
     * Zero-based number written as the first field of each row, reset by onError and advanced only
     * when a row was actually appended.
     */
    private var recordIndex = 0

    /**
     * Starts a new log: remembers the directory, creates it if absent, then replaces any previous
     * buffer with one holding only the header and restarts row numbering at 0. If the directory is
     * missing and cannot be created, logsPath is cleared while the buffer and counter are left as
     * they were, so stop will write nothing.
     */
    override fun onError(path: String) {
        logsPath = path
        val logsDir = File(path)
        // mkdirs is tried only when the directory does not exist, because it returns false for a
        // directory that is already there and that case must not count as a failure.
        if (!logsDir.exists() && !logsDir.mkdirs()) {
            logsPath = null
            return
        }

        // The header lists 37 names: Index and Time, then 35 value columns. The formatter map has
        // 34 entries, but BloodPressureFormatter emits two fields for SYS and DIA, so rows from
        // onResults line up with these names only while the map order matches this text.
        val header = "Index,Time,PulseRate,RespirationRate,OxygenSaturation,SDNN," +
                "StressLevel,StressIndex,BloodPressureSYS,BloodPressureDIA," +
                "MeanRRI,RMSSD,SD1,SD2,PRQ,PNSIndex,PNSZone,SNSIndex,SNSZone," +
                "WellnessIndex,WellnessLevel,LFHF,Hemoglobin,HemoglobinA1C," +
                "DiabetesRisk,HypertensionRisk,ASCVDRisk,NormalizedStressIndex," +
                "HeartAge,LowHemoglobinRisk,HighTotalCholesterolRisk," +
                "HighFastingGlucoseRisk,CardiacWorkload,ASCVDRiskLevel," +
                "MeanArterialPressure,PulsePressure,BodyTensionScore"

        // The header has no trailing newline; each row in onResults starts with one, so the file
        // ends without a final line break.
        buffer = StringBuilder(header)
        recordIndex = 0
    }

    /**
     * Writes the collected table once and discards it. Returns early when onError never succeeded;
     * otherwise the buffer is cleared in finally whether or not the write worked, so a second stop
     * call writes nothing.
     */
    override fun stop() {
        if (logsPath == null || buffer == null) return

        try {
            // Mode tag in the file name: RPPG for FACE, PPG for any other mode.
            val mode = if (measurementMode == MeasurementMode.FACE) "RPPG" else "PPG"
            // A stamp with seconds resolution that uses hyphens and an underscore, so the file
            // name contains no colons or spaces.
            val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
            // Locale.US keeps the %d digits and the date text in ASCII regardless of device
            // locale. The name is VitalSignsLog_Android_ followed by the two fixed literals, then
            // the mode tag and the stamp, ending in .csv.
            val fileName = String.format(Locale.US, "VitalSignsLog_Android_%s(%d)_%s_%s.csv",
                "5.11.1", 6, mode, timestamp)

            // Two stop calls within the same second on the same directory produce the same name.
            val logFile = File(logsPath + File.separator + fileName)
            // createNewFile returns false when a file of that name already exists; then nothing is
            // written and the buffer is still discarded, so an existing log is never overwritten.
            // use closes the writer even if write throws.
            if (logFile.createNewFile()) {
                FileWriter(logFile).use { it.write(buffer.toString()) }
            }
        } catch (e: IOException) {
            // write failures are ignored
        } finally {
            // Clearing here ends the session: later onResults calls append nothing until onError
            // builds a new buffer.
            buffer = null
        }
    }

    /**
     * Appends one CSV row: a newline, the row index, the time, then one field per formatter entry
     * each followed by a comma, after which the last comma is removed. A results object with no
     * blood pressure, for example, contributes NaN,NaN to the SYS and DIA columns.
     */
    override fun onResults(vitalSigns: VitalSignsResults) {
        // The SSSSS pattern zero-pads the milliseconds to five digits, so 7 ms prints as 00007 and
        // 123 ms as 00123.
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSS", Locale.US).format(Date())
        buffer?.append("\n")?.append(recordIndex)?.append(",")?.append(timestamp)?.append(",")

        // formatters is a LinkedHashMap, so iteration follows insertion order, which is the CSV
        // column order; the numeric order of the keys plays no part.
        for ((key, formatter) in formatters) {
            // Because of the safe call, neither getResult nor the formatter runs when the buffer
            // is null; otherwise every field, including the last, is followed by a comma.
            buffer?.append(formatter(vitalSigns.getResult(key)))?.append(",")
        }

        // With a non-null buffer this removes the comma after the last field and yields the
        // builder, so recordIndex goes up by one; with a null buffer the call short-circuits
        // before buffer!! is read and the counter stays put. The map is non-empty, so a trailing
        // comma is always there to remove.
        if (buffer?.deleteCharAt(buffer!!.length - 1) != null) {
            recordIndex++
        }
    }

    /**
     * Shared by all logger instances; holds the column table and the stateless formatter objects.
     */
    companion object FormatterTable {
        /**
         * Built once when the companion is initialised and not changed afterwards.
         */
        private val formatters = createFormatters()

        // Column formatters keyed by vital sign type, in CSV column order.
        private fun createFormatters(): Map<Long, (Any?) -> String> {
            // Each key is passed to VitalSignsResults.getResult in onResults, and each key is a
            // distinct power of two. The order here must match the header in onError: 128L comes
            // before 64L so that StressIndex precedes the two blood pressure columns, and
            // 17179869184L sits between HeartAge and HighTotalCholesterolRisk. Moving an entry
            // means changing the header too.
            return linkedMapOf(
                1L to PulseRateFormatter,
                2L to RespirationRateFormatter,
                4L to OxygenSaturationFormatter,
                8L to SdnnFormatter,
                16L to StressLevelFormatter,
                128L to StressIndexFormatter,
                64L to BloodPressureFormatter,
                256L to MeanRriFormatter,
                512L to RmssdFormatter,
                1024L to Sd1Formatter,
                2048L to Sd2Formatter,
                4096L to PrqFormatter,
                8192L to PnsIndexFormatter,
                16384L to PnsZoneFormatter,
                32768L to SnsIndexFormatter,
                65536L to SnsZoneFormatter,
                131072L to WellnessIndexFormatter,
                262144L to WellnessLevelFormatter,
                524288L to LfhfFormatter,
                1048576L to HemoglobinFormatter,
                2097152L to HemoglobinA1cFormatter,
                8388608L to HighHemoglobinA1cRiskFormatter,
                16777216L to HighBloodPressureRiskFormatter,
                33554432L to AscvdRiskFormatter,
                67108864L to NormalizedStressIndexFormatter,
                268435456L to HeartAgeFormatter,
                17179869184L to LowHemoglobinRiskFormatter,
                536870912L to HighTotalCholesterolRiskFormatter,
                8589934592L to HighFastingGlucoseRiskFormatter,
                137438953472L to CardiacWorkloadFormatter,
                34359738368L to AscvdRiskLevelFormatter,
                68719476736L to MeanArterialPressureFormatter,
                274877906944L to PulsePressureFormatter,
                549755813888L to BodyTensionScoreFormatter
            )
        }

        /**
         * Each numeric formatter casts its input to one vital-sign type and writes
         * value.toString(); a null input, a result of another type, or a null value gives NaN, so
         * a missing measurement still fills its column.
         */
        private object PulseRateFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignPulseRate)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object RespirationRateFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignRespirationRate)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object OxygenSaturationFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignOxygenSaturation)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object SdnnFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignSDNN)?.value
                return value?.toString() ?: "NaN"
            }
        }

        /**
         * Level, zone and risk formatters write the enum's ordinal rather than its name, so the
         * column holds the constant's position in its enum, and reordering that enum changes the
         * logged numbers.
         */
        private object StressLevelFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignStressLevel)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        private object StressIndexFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignStressIndex)?.value
                return value?.toString() ?: "NaN"
            }
        }

        /**
         * Returns exactly two comma-separated fields in both branches so the SYS and DIA header
         * columns stay aligned; both become NaN when no blood pressure result is present.
         */
        private object BloodPressureFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                // Unlike the other formatters this uses is with a smart cast rather than as?,
                // since two properties of the value are read.
                return if (base is VitalSignBloodPressure) {
                    val bp = base.value
                    "${bp.systolic},${bp.diastolic}"
                } else {
                    "NaN,NaN"
                }
            }
        }

        private object MeanRriFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignMeanRRI)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object RmssdFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignRMSSD)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object Sd1Formatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignSD1)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object Sd2Formatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignSD2)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object PrqFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignPRQ)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object PnsIndexFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignPNSIndex)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object PnsZoneFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignPNSZone)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        private object SnsIndexFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignSNSIndex)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object SnsZoneFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignSNSZone)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        private object WellnessIndexFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignWellnessIndex)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object WellnessLevelFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignWellnessLevel)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        private object LfhfFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignLFHF)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object HemoglobinFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignHemoglobin)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object HemoglobinA1cFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignHemoglobinA1C)?.value
                return value?.toString() ?: "NaN"
            }
        }

        /**
         * Fills the DiabetesRisk header column because of its position in the map, not where this
         * object is declared.
         */
        private object HighHemoglobinA1cRiskFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignHighHemoglobinA1CRisk)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        /**
         * Fills the HypertensionRisk header column, directly after DiabetesRisk.
         */
        private object HighBloodPressureRiskFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignHighBloodPressureRisk)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        private object AscvdRiskFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignASCVDRisk)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object NormalizedStressIndexFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignNormalizedStressIndex)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object HeartAgeFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignHeartAge)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object LowHemoglobinRiskFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignLowHemoglobinRisk)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        /**
         * Declared before HighTotalCholesterolRiskFormatter, but the map puts it after, matching
         * the header order HighTotalCholesterolRisk then HighFastingGlucoseRisk.
         */
        private object HighFastingGlucoseRiskFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignHighFastingGlucoseRisk)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        private object HighTotalCholesterolRiskFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignHighTotalCholesterolRisk)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        private object CardiacWorkloadFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignCardiacWorkload)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object AscvdRiskLevelFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignASCVDRiskLevel)?.value
                return value?.ordinal?.toString() ?: "NaN"
            }
        }

        private object MeanArterialPressureFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignMeanArterialPressure)?.value
                return value?.toString() ?: "NaN"
            }
        }

        private object PulsePressureFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignPulsePressure)?.value
                return value?.toString() ?: "NaN"
            }
        }

        /**
         * Last map entry, so its output is the final field of each row and the comma removed in
         * onResults is the one after it.
         */
        private object BodyTensionScoreFormatter : (Any?) -> String {
            override fun invoke(base: Any?): String {
                val value = (base as? VitalSignBodyTensionScore)?.value
                return value?.toString() ?: "NaN"
            }
        }
    }
}
