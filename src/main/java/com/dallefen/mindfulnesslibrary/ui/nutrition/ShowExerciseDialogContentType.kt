/*
 * Adapts an item-based content type function to index form by looking up items[index] before
 * applying contentType.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition


class ShowExerciseDialogContentType(
    private val contentType: Function1<String, Any?>,
    private val items: List<String>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
