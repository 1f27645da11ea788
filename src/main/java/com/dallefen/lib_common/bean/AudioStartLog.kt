/*
 * Carries an optional name and id together with a required Long duration.
 */
package com.dallefen.lib_common.bean

data class AudioStartLog(
    val name:String? = null,
    val id:String? = null,
    val duration:Long
)
