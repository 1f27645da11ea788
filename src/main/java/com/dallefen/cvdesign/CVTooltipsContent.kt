/*
 * Builds a tooltip bubble: a rounded Column with a title and optional supporting text, inside a
 * Box whose modifiers first pad one side for the arrow and then draw the arrow bitmap over the
 * content. Both arrow helpers are built from the same Arrow value, so the padding and the drawn
 * position agree.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

internal class CVTooltipsContent(
    private val arrow: CVTooltips.Arrow,
    private val rightArrow: ImageBitmap,
    private val leftArrow: ImageBitmap,
    private val topArrow: ImageBitmap,
    private val bottomArrow: ImageBitmap,
    private val text: String,
    private val supportingText: String?
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        // New helper instances are made on each composition, and they hold nothing beyond their
        // constructor values.
        val arrowDrawer = CVTooltipsArrowDrawer(arrow, rightArrow, leftArrow, topArrow, bottomArrow)
        val arrowModifier = CVTooltipsArrowModifier(arrow)
        Box(
            modifier = Modifier
                .composed {
                    // Padding comes before drawWithContent in the chain, so the drawer's size is
                    // the inner area and its negative offsets fall into this padding.
                    arrowModifier(this)
                }
                .drawWithContent {
                    arrowDrawer(this)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Background is applied before padding, so the rounded fill also covers the 16dp by
            // 12dp inner spacing.
            Column(
                modifier = Modifier
                    .background(
                        color = CommonTheme.color.foregroundColorFgWhiteAlt,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                    )
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    modifier = Modifier,
                    color = CommonTheme.color.textColorTextSecondary,
                    style = CommonTheme.typography.textXsSemiBold
                )
                // A null supportingText drops both the second line and its 4dp spacer, leaving
                // only the title.
                if (supportingText != null) {
                    VerticalSpacer(4.dp)
                    Text(
                        text = supportingText,
                        color = CommonTheme.color.textColorTextTertiary,
                        style = CommonTheme.typography.textXsRegular
                    )
                }
            }
        }
    }

}
