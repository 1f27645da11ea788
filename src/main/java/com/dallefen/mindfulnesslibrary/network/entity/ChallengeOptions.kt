/*
 * Describes one challenge option as four strings: code, icon, name and description.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ChallengeOptions(
    val code: String,
    val icon: String,
    val name: String,
    val description: String
)
