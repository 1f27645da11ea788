/*
 * Content-type function that ignores its item and always returns null.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
