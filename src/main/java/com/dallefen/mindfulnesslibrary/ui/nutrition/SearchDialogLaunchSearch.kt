/*
 * Opens the nutrition search screen through the given result launcher, passing the type code as an
 * extra, and then runs the close callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionSearchActivity

internal class SearchDialogLaunchSearch(
    private val ctx: Context,
    private val typeCode: String,
    private val launchers: ActivityResultLauncher<Intent>?,
    private val onCloseAction: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        val intent =
            Intent(ctx, NutritionSearchActivity::class.java).apply {
                putExtra("KEY_TYPE_CODE", this@SearchDialogLaunchSearch.typeCode)
            }
        // If the launcher is null, no screen opens, yet onCloseAction still runs on the next line,
        // so the dialog closes in either case.
        this@SearchDialogLaunchSearch.launchers?.launch(intent)
        this@SearchDialogLaunchSearch.onCloseAction.invoke()
    }
}
