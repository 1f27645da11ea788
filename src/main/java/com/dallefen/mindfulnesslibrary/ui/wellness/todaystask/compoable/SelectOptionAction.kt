/*
 * Records an option as the selection by writing its name into selectUnit, storing a null name as
 * the empty string.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.Option

internal class SelectOptionAction(
    private val option: Option,
    private val selectUnit: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectUnit.value = option.name ?: ""
    }
}
