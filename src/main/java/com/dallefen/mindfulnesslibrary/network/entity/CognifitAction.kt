/*
 * Immutable wrapper around one required action string, equal whenever the strings match.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class CognifitAction(
  val action: String,
)
