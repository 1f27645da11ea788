/*
 * Wraps the list of cities read from a JSON "data" field.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ProviderCityBean(
    val data: List<ProviderCity>
)
