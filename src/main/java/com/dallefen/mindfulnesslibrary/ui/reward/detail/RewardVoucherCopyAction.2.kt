package com.dallefen.mindfulnesslibrary.ui.reward.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Replaces the current primary clip. The label only describes the clip and is not part of the
 * copied text.
 */
internal fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("RewardVoucher", text)
    clipboard.setPrimaryClip(clip)
}
