/*
 * Holds a name and a description, and implements Java Serializable.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class Parameters(
    var description: String? = "",
    var name: String? = ""
) : Serializable
