package com.alvilin.eBenefit.util

/** Date text helpers for the screens. */
object CalendarUtils {

    /**
     * Rewrites [date] from pattern [from] to pattern [to] (e.g. "yyyy-MM-dd" to "dd MMM yyyy");
     * null gives "", text not matching [from] is returned unchanged.
     */
    @JvmStatic
    fun setFormatDate(date: String?, from: String, to: String): String {
        if (date == null) return ""
        val formatter = SimpleDateFormatter()
        val parsed = formatter.stringToDate(date, from) ?: return date
        return formatter.dateToString(parsed, to)
    }
}
