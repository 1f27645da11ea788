package com.dallefen.activitytracking

fun formatDecimal(value: Number): String {
    // A null Locale applies no localization, so the separator is always '.', e.g. 3.14159 gives
    // "3.1".
    return String.format(null, "%.1f", value)
}
