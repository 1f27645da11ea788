/*
 * Holds six required strings: a code, a color, an icon and three card texts.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MysteryData(
    val code: String,
    val color: String,
    val icon: String,
    val card1: String,
    val card2: String,
    val card3: String
)
