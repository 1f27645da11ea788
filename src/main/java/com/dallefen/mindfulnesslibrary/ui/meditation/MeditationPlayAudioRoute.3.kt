package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout

internal fun readAudioToggle5(it: MutableState<Boolean>): Boolean = it.value
internal fun writeAudioToggle6(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

private fun readAudioToggle8(it: MutableState<Boolean>): Boolean = it.value
internal fun writeAudioToggle9(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

private fun readAudioProgress11(it: MutableState<Float>): Float = it.value
internal fun writeAudioProgress12(it: MutableState<Float>, value: Float) {
    it.value = value
}

internal fun readAudioText14(it: MutableState<String>): String = it.value
internal fun readAudioText17(it: MutableState<String>): String = it.value
internal fun readAudioSeconds20(it: MutableState<Long>): Long = it.value
internal fun writeAudioSeconds21(it: MutableState<Long>, value: Long) {
    it.value = value
}

internal fun readAudioSeconds23(it: MutableState<Long>): Long = it.value
internal fun writeAudioSeconds24(it: MutableState<Long>, value: Long) {
    it.value = value
}

private fun readAudioToggle26(it: MutableState<Boolean>): Boolean = it.value
internal fun writeAudioToggle27(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

internal fun readAudioToggle29(it: MutableState<Boolean>): Boolean = it.value
internal fun writeAudioToggle30(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

internal fun readAudioCount32(it: MutableIntState): Int = it.intValue

internal fun readAudioToggle36(it: MutableState<Boolean>): Boolean = it.value
internal fun writeAudioToggle37(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

// Converts a "minutes:seconds" string to total seconds; returns 0 when it can't be parsed.
internal fun playAudioTimeToSeconds(value: String): Long {
    // Any parse failure falls back to 0, so a malformed string and "0:00" give the same result.
    // Example: "3:05" gives 3 * 60 + 5 = 185.
    return try {
        val parts = value.split(":")
        // A string without ":" throws on parts[1] and returns 0. Extra fields are ignored, so
        // "1:02:03" gives 62. Surrounding spaces make toLong fail and also return 0.
        val minute = parts[0].toLong()
        val second = parts[1].toLong()
        // Negative input is not rejected: "-1:30" gives -60 + 30 = -30.
        minute * 60 + second
    } catch (exception: Exception) {
        exception.printStackTrace()
        0L
    }
}

// Full-screen frame with a page header offering minimize and close actions.
@Composable
private fun MeditationPlayAudioSkeleton(
    title: String,
    onClose: () -> Unit,
    onMinimize: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CommonTheme.color.utilityGray800),
    ) {
        CommonLayout(
            modifier = Modifier.background(color = CommonTheme.color.backgroundColorBgTertiary),
            headerContent = {
                CVPageHeader(
                    title = title,
                    leadImgColor = CommonTheme.color.backgroundColorBgSecondarySolid,
                    actionTextColor = CommonTheme.color.backgroundColorBgSecondarySolid,
                    actionImg = painterResource(R.drawable.close_24px),
                    leadImg = painterResource(R.drawable.icon_meditation_audio_small_screen_icon),
                    onClickIcon = onMinimize,
                    onClickAction = onClose,
                    modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                )
            },
            content = {},
        )
    }
}
