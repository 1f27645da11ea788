/*
 * Formats the current instant in two ways. getNowUTCTime gives ISO-8601 in UTC with a literal Z,
 * and getCurrentTime gives yyyyMMddHHmmss in the device zone. Each call builds its own
 * SimpleDateFormat.
 */
package ai.asleep.asleepsdk.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal object TimeUtils {
    fun getNowUTCTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(System.currentTimeMillis()))
    }

    fun getCurrentTime(): String {
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(Date(System.currentTimeMillis()))
    }
}
