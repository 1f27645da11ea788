package com.dallefen.mindfulnesslibrary.ui.nutrition

import kotlin.jvm.internal.Lambda

/**
 * Returns null for every item, so all rows share one content type.
 */
object ShowExerciseDialogNoContentType : Lambda(1), Function1<String, Nothing?> {
    override fun invoke(item: String): Nothing? = null
}
