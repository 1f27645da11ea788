/*
 * Content type function that returns null for every item, whatever its value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition


object ShowExerciseDialogNoContentType : Function1<String, Nothing?> {
    override fun invoke(item: String): Nothing? = null
}
