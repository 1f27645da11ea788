/*
 * Pairs non-null route and target codes with an engagement flag defaulting to false and an
 * optional Widget.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ClickTypeData(
  var routeCode: String = "",
  var targetCode: String = "",
  var engagementDisabled: Boolean = false,
  var targetView: Widget? = null
)
