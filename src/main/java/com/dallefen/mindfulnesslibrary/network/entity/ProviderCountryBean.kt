/*
 * Wraps the list of countries read from a JSON "data" field.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ProviderCountryBean(
    val data: List<ProviderCountry>
)
