/*
 * A content-type function that answers null for every item given.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object NullContentTypeFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
