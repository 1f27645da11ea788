/*
 * Serializable pair of a button label and a message, both defaulting to empty.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class HubTask(
    var buttonlabel: String? = "",
    var message: String? = ""
) : Serializable
