/*
 * Selection callback that takes a country and a city, does nothing and returns Unit.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

internal object MyScreenOnSelection: (String, String) -> Unit {
    override fun invoke(country: String, city: String) = Unit
}
