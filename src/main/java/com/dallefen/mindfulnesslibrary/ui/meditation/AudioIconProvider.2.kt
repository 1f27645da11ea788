/*
 * Wraps a MoodDetail so that calling it returns that detail's icon value.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import com.dallefen.lib_common.bean.MoodDetail

private class AudioIconProvider(private val audio: MoodDetail) : () -> Any? {

    override fun invoke(): Any? = audio.icon
}
