/*
 * Content-type function that returns null for any item it is given.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

private object EmptyViewNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
