/*
 * Serializable title and description pair, both nullable but empty by default, so it can cross
 * Java serialization boundaries.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class CoachMaker(
    var title: String? = "",
    var description: String? = ""
) : Serializable
