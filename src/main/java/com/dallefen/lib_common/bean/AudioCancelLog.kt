/*
 * Holds a cancelled audio play's name, id, play time and total length.
 */
package com.dallefen.lib_common.bean

data class AudioCancelLog(
    val name: String,
    val id: String = "",
    val playDuration: Long,
    val duration: Long,
)
