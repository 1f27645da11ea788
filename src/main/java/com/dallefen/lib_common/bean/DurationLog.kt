/*
 * Wraps a single required Long duration value in a data class.
 */
package com.dallefen.lib_common.bean

data class DurationLog(
    val duration:Long
)
