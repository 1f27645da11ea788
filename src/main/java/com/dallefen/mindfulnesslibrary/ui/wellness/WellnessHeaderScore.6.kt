package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.R
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.global.GlobalConfiguration
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun HubHeaderPreview() {
    CommonTheme {
        // No callback is passed, so the preview shows no help icon.
        HubHeader()
    }
}

@Composable
fun HubHeader(
    onHelpClick: (() -> Unit)? = null
) {
    // Each collected flow recomposes the header when its global value changes.
    val appIcon by GlobalConfiguration.appIcon.collectAsState()
    val appName1 by GlobalConfiguration.appName.collectAsState()
    val enableTenantTitle by GlobalConfiguration.enableTenantTitle.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgBrandSolid),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This spacer sits inside the brand-colored column, so that color also fills the area
        // behind the status bar.
        Spacer(
            Modifier
                // StatusBar height
                .containWindowInseTop()

        )
        // icon、title
        Row(
            modifier = Modifier.padding(
                horizontal = CommonTheme.spacing.spacing2Xl,
                vertical = CommonTheme.spacing.spacingMd
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The icon has a fixed 40dp height, and FillHeight lets its width follow the
                // image's own aspect ratio.
                GlideImage(
                    imageModel = { appIcon },
                    modifier = Modifier.height(40.dp),
                    imageOptions = ImageOptions(contentScale = ContentScale.FillHeight)
                )
                HorizontalSpacer(7.dp)
                // The title shows only when the flag is exactly the string "1". Any other value,
                // including an empty string, hides it.
                if (enableTenantTitle == "1") {
                    Text(
                        text = appName1,
                        style = CommonTheme.typography.disPlayXsSemiBold,
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    )
                }
            }
            // The weighted spacer takes all leftover width, so the help icon sits at the far end
            // even though the row arranges its children centered. Without a callback the spacer
            // still fills the space, and the icon and title stay at the start.
            Spacer(modifier = Modifier.weight(1F))
            onHelpClick?.let {
                Image(
                    painter = painterResource(R.drawable.info_black),
                    contentDescription = null,
                    // 仅当传入回调时才显示且可点击
                    modifier = Modifier.clickable { onHelpClick() }
                )
            }

        }
    }
}
