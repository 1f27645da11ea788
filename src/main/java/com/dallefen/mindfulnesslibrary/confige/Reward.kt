/*
 * Holds one app-wide reward visibility flag as a StateFlow that collectors observe. The flag
 * starts false.
 */
package com.dallefen.mindfulnesslibrary.confige

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object Reward {
    private val _rewardVisibility = MutableStateFlow(false)
    val rewardVisibility: StateFlow<Boolean> = _rewardVisibility.asStateFlow()

    fun setRewardVisibility(isVisible: Boolean) {
        _rewardVisibility.value = isVisible
    }
    /**
     * The integer overloads treat only 1 as visible. Zero, any other number or null hides it.
     */
    fun setRewardVisibility(visibility:Int){
        _rewardVisibility.value = (visibility == 1)
    }
    fun setRewardVisibility(visibility:Int?){
        _rewardVisibility.value = (visibility == 1)
    }
}
