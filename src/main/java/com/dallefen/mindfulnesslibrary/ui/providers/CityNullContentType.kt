/*
 * Content-type function that ignores its item and returns null for any input.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

public object CityNullContentType: (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
