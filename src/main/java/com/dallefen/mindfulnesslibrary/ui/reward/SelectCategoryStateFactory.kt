/*
 * Supplies new Compose state for the selected reward category, so each call gives a separate
 * holder.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dallefen.mindfulnesslibrary.network.entity.RewardsCategory

object SelectCategoryStateFactory : () -> MutableState<Pair<Int, RewardsCategory?>> {
    override operator fun invoke(): MutableState<Pair<Int, RewardsCategory?>> =
        mutableStateOf(Pair(-1, RewardsCategory()))
}
