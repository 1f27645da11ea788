/*
 * Two nullable codes that default to empty strings, so a default instance holds "" rather than
 * null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ClickType(
  var routeCode: String? = "",
  var targetCode: String? = ""
)
