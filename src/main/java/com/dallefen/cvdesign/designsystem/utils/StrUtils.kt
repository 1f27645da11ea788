package com.dallefen.cvdesign.designsystem.utils

fun String.truncateAndAppendDots(): String {
    // Example: a 35-character string becomes its first 30 characters plus "...", 33 in all.
    if (length > 30) {
        return this.take(30) + "..." // Truncate to 30 characters and append dots
    } else {
        return this
    }
}

fun String.capitalizeFirstLetter(): String {
    if (this.isEmpty()) return this
    // Only the first character changes; the rest stays as given.
    return this[0].uppercaseChar() + this.substring(1)
}
