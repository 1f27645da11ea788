/*
 * A key or type function that returns null for any item.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object NoItemKey : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
