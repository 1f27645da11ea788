/*
 * String helpers: converting underscore names to camel case and epoch milliseconds to local
 * date-time text.
 */
package com.elralor.sdk

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal fun String.toCamelCase(): String {
    // SOME_VALUE becomes SomeValue after joining and someValue once the first letter is lowered;
    // an empty string is returned as is.
    val parts = this.lowercase(Locale.ROOT)
        .split('_')
        .joinToString(separator = "") { word ->
            word.replaceFirstChar { char -> char.uppercaseChar() }
        }

    if (parts.isEmpty()) {
        return parts
    }

    return parts[0].lowercase(Locale.ROOT) + parts.substring(1)
}

internal fun formatTimestamp(timestamp: Long): String {
    val format: DateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    format.timeZone = TimeZone.getDefault()
    return format.format(Date(timestamp))
}
