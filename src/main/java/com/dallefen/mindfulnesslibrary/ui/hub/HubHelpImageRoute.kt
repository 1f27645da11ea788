/*
 * Shows a help page made of a header with a back action and one full-width image loaded from a
 * URL, or a short notice when there is no URL. HubHelpImageRoute connects the navigator to the
 * back action. HubHelpImageScreen takes only plain values and a callback, so the preview can
 * render it with an empty URL.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import androidx.compose.foundation.layout.Spacer

@Composable
fun HubHelpImageRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    imageUrl: String,
    title: String = "Help",
) {
    // Back presses pop the navigation stack. The title defaults to "Help" when the caller passes
    // none.
    HubHelpImageScreen(
        title = title,
        imageUrl = imageUrl,
        onBackClick = { composeNavigator.popBackStack() },
    )
}

@Composable
fun HubHelpImageScreen(
    title: String,
    imageUrl: String,
    onBackClick: () -> Unit,
) {
    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgPrimary),
        appBar = {
            CVPageHeader(
                titleName = title,
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftAction = onBackClick,
                modifier = Modifier.containWindowInseTop(),
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 0.dp, vertical = 0.dp)
            ) {
                // A URL that is empty or only whitespace shows the secondary-colour notice and no
                // image is requested. The preview renders this branch.
                if (imageUrl.isBlank()) {
                    Text(
                        text = "No help content",
                        color = CommonTheme.color.textColorTextSecondary,
                        style = CommonTheme.typography.textSmRegular,
                    )
                } else {
                    // FillWidth scales the image to the column width and keeps its aspect ratio,
                    // so its height follows. The column's vertical scroll lets a tall image be
                    // read in full.
                    GlideImage(
                        imageModel = { imageUrl },
                        imageOptions = ImageOptions(
                            contentScale = ContentScale.FillWidth,
                        ),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // Keeps a 24 dp gap after the content in both branches, so the end of a long image
                // does not sit at the bottom edge.
                Spacer(modifier = Modifier.height(24.dp))
            }
        },
    )
}

@PreviewLightDark
@Composable
private fun HubHelpImageScreenPreview() {
    // Wrapping the preview in CommonTheme lets the theme colours and typography resolve.
    CommonTheme {
        HubHelpImageScreen(
            title = "Help",
            imageUrl = "",
            onBackClick = {},
        )
    }
}
