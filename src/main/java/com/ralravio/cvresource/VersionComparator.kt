/*
 * Compares dot-separated versions numerically part by part, treating missing or non-numeric parts
 * as 0: "1.2" vs "1.10" returns 2 − 10 = −8, and "1.0" equals "1".
 */
package com.ralravio.cvresource

object VersionComparator {
    fun compare(v1: String, v2: String): Int {
        val parts1 = v1.split('.').map { it.toIntOrNull() ?: 0 }
        val parts2 = v2.split('.').map { it.toIntOrNull() ?: 0 }
        val maxLen = maxOf(parts1.size, parts2.size)
        for (i in 0 until maxLen) {
            val p1 = parts1.getOrElse(i) { 0 }
            val p2 = parts2.getOrElse(i) { 0 }
            val diff = p1 - p2
            if (diff != 0) return diff
        }
        return 0
    }
}
