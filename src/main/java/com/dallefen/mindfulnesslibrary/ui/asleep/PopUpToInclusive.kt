/*
 * Marks a popUpTo call inclusive, so the target destination itself is popped too.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
