/*
 * Supplies the consent result's image URI, or an empty string when the result gives none.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult

internal class SetGoalWelcomeImageUri(
    private val consentResult: ConsentResult?,
) : () -> String {
    override fun invoke(): String = consentResult?.imgUri ?: ""
}
