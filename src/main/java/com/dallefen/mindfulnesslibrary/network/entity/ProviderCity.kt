/*
 * Holds a city name with a mutable selection flag that defaults to false.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ProviderCity(val name: String, var isSelected: Boolean = false)
