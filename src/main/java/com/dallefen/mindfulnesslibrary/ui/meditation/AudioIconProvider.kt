/*
 * Yields the category's audio icon on each call, or null without audio.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory

internal class AudioIconProvider(
    private val category: MeditationCategory
) : () -> Any? {
    override fun invoke() = category.audio?.icon
}
