package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dallefen.cvdesign.KYIconLight
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R

// The play icon, drawn in the brand colour on white, which calls the supplied click action.
@Composable
private fun IconPlay(click: () -> Unit) {
    // Colours are passed by position, so their order must match KYIconLight's parameters; every
    // caller gets size md.
    KYIconLight(
        CommonTheme.color.foregroundColorFgBrandPrimary,
        CommonTheme.color.foregroundColorFgWhite,
        KYIconLight.Size.md,
        painterResource(R.drawable.icon_meditation_play),
    ) { click.invoke() }
}
