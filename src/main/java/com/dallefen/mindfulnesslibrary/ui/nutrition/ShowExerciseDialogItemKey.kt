/*
 * Turns a list index into an item key by looking up items[index] and applying key.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition


class ShowExerciseDialogItemKey(
    private val key: Function1<String, Any>,
    private val items: List<String>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
