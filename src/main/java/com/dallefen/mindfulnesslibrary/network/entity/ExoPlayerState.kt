/*
 * Holds a single url string, which is empty when no value is given.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ExoPlayerState(
    val url: String = ""
)
