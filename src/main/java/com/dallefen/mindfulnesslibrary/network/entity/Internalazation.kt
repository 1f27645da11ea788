/*
 * Carries one optional message string and implements Serializable for Java serialization.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class Internalazation(
    var asleep_widget_msg: String? = ""
) : Serializable
