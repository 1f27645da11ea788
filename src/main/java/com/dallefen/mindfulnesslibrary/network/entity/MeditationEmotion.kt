/*
 * Pairs a name with an Int res and adds a selection flag.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MeditationEmotion (
    val name :String,
    val res : Int
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isSelect : Boolean = false
}
