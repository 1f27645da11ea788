/*
 * Draws one face-scan report section with Compose: a header row with an optional round icon, a
 * bold localized title and an optional question icon that opens a hint, then a divider and a list
 * of result rows that can expand. Text and icons are found by building resource names from
 * bean.code and the lokaKey values, and missing strings fall back to an empty string. Whether a
 * row is expanded is only read here, from expandIndex under outerIndex. Clicks are handed to
 * action objects built with handleItemState and the row's current flag, so the caller owns and
 * changes that state.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailBean
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailTipBean
import com.dallefen.mindfulnesslibrary.util.StringUtils
import com.ralravio.cvresource.CVResources

import java.util.Locale

/**
 * Holds the inputs for one section. outerIndex is this section's key in expandIndex, whose list
 * holds the indices of the rows that are expanded now, and handleItemState is passed on to each
 * row's click and expanded-content objects.
 */
internal class FaceScanDetailsContent(
    private val bean: FaceScanDetailBean,
    private val state: AghBottomColumState<FaceScanDetailTipBean>,
    private val expandIndex: SnapshotStateMap<Int, List<Int>>,
    private val outerIndex: Int,
    private val handleItemState: (Boolean, Int, Int) -> Unit,
) {

    /**
     * As an operator, invoke lets a caller draw the section by calling the instance itself, as in
     * FaceScanDetailsContent(...)(), from inside another composable.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The header row uses the same extra-large spacing on all four sides as each result
            // row below.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = CommonTheme.spacing.spacingXl,
                        vertical = CommonTheme.spacing.spacingXl
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Locale.ROOT keeps the lowercasing the same on every device locale, so a code of
                // "ABC" always looks for the drawable "face_scan_abc".
                val iconRes = CVResources.cvIdentifier(
                    "face_scan_${bean.code.lowercase(Locale.ROOT)}",
                    "drawable"
                )
                // A result of 0 means no drawable matched, so the circle is skipped and
                // painterResource is never called with 0, and the title then starts at the row's
                // padding.
                if (iconRes != 0) {
                    Box(
                        modifier = Modifier
                            .size(34.dp)
                            .background(
                                color = CommonTheme.color.backgroundColorBgBrandSolid,
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = null, // decorative element
                            modifier = Modifier.size(18.dp),
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(CommonTheme.color.foregroundColorFgWhite)
                        )
                    }
                }
                // The title key is built from bean.lokaKey, and a missing string gives an empty
                // title while the rest of the row is still laid out.
                val headerText = CVResources.cvStringByName(stringName = "wellness.face_scan.report.${bean.lokaKey}", default = "")
                HorizontalSpacer(CommonTheme.spacing.spacingMd)
                // weight(1f) gives the title all the width left over in the row, which pushes the
                // optional hint icon to the end.
                Text(
                    text = with(StringUtils) { (headerText).toBoldAnnotatedString() },
                    style = CommonTheme.typography.textMdBold
                        .copy(
                            textAlign = TextAlign.Start
                        ),
                    color = CommonTheme.color.textColorTextPrimary,
                    modifier = Modifier.Companion.weight(1f)
                )
                // Both hint strings are read on every recomposition, but only the title decides
                // whether the hint icon appears, so an empty content with a title still shows it.
                val hintTitle = CVResources.cvStringByName(stringName = "wellness.face_scan.report.${bean.lokaKey}.hint.title", default = "")
                val hintContent = CVResources.cvStringByName(stringName = "wellness.face_scan.report.${bean.lokaKey}.hint.content", default = "")
                if(hintTitle.isNotEmpty()){
                    // The lambdas hand the current title and content to
                    // FaceScanDetailsUiSubmitAction along with state, which is run as the icon's
                    // click handler.
                    Icon(
                        painter = painterResource(R.drawable.face_scan_question),
                        tint = CommonTheme.color.foregroundColorFgTertiary,
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(
                                onClick = FaceScanDetailsUiSubmitAction(
                                    state,
                                    { hintTitle },
                                    { hintContent }
                                )
                            )
                            .size(16.dp)
                    )
                }
            }
            // This divider separates the header from the results and uses the disabled border
            // colour, unlike the primary-coloured dividers between rows.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = CommonTheme.color.borderColorBorderDisabled
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null results list draws no rows. A row counts as expanded when its index is in
                // the list under outerIndex: with expandIndex[2] = [0, 3], rows 0 and 3 of section
                // 2 are open, and with no entry for the key every row is closed.
                bean.results?.forEachIndexed { index, reportResult ->
                    val isExpand = expandIndex[outerIndex]?.any { it == index } ?: false
                    // The click object is built with this composition's isExpand, so it gets the
                    // state from before the click together with both indices and can decide
                    // whether to open or close.
                    Row(
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .padding(
                                start = CommonTheme.spacing.spacingXl,
                                top = CommonTheme.spacing.spacingXl,
                                end = CommonTheme.spacing.spacingXl,
                                bottom = CommonTheme.spacing.spacingXl
                            )
                            .clickable(
                                onClick = FaceScanDetailsUiItemClick(
                                    reportResult,
                                    handleItemState,
                                    isExpand,
                                    outerIndex,
                                    index
                                )
                            ),
                        verticalAlignment = Alignment.Companion.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Each row's label comes from its own reportResult.lokaKey, not from the
                        // section's key.
                        val itemText = CVResources.cvStringByName(stringName = "wellness.face_scan.report.${reportResult.lokaKey}", default = "")
                        Text(
                            text = with(StringUtils) { (itemText).toBoldAnnotatedString() },
                            style = CommonTheme.typography.textSmBold
                                .copy(
                                    textAlign = TextAlign.Start
                                ),
                            color = CommonTheme.color.textColorTextPrimary,
                            modifier = Modifier.Companion.weight(1f)
                        )
                        Spacer(
                            modifier = Modifier.Companion.width(8.dp)
                        )
                        // Any value that contains "Unknown" anywhere in it is shown as "-", and
                        // every other value is shown unchanged.
                        Text(
                            text = if (reportResult.value.contains("Unknown")) "-" else reportResult.value,
                            color = CommonTheme.color.textColorTextBrandPrimary,
                            style = CommonTheme.typography.textSmBold
                        )
                        HorizontalSpacer(CommonTheme.spacing.spacingXxs)
                        // This looks up a string resource, not a drawable, and its id is used only
                        // as a flag: 0 means the row has no detail text.
                        val iconRes = CVResources.cvIdentifier(
                            "wellness.face_scan.report.${reportResult.lokaKey}.content",
                            "string"
                        )
                        val isNull = iconRes == 0
                        // show the expand arrow only when there is detail content or nested results
                        if (!(isNull && reportResult.results == null)) {
                            // The same arrow drawable points one way at 90 degrees when the row is
                            // expanded and the other way at -90 degrees when it is closed.
                            Icon(
                                painter = painterResource(R.drawable.face_scan_ic_back),
                                tint = CommonTheme.color.foregroundColorFgSecondary,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(24.dp)
                                    .rotate(if (isExpand) 90f else -90f)
                            )
                        }
                    }
                    // AnimatedContent changes when isExpand flips. Its lambda gets the
                    // AnimatedContent scope as this and the target state as it, and both are
                    // passed on to FaceScanDetailsExpandedContent along with the same row data.
                    AnimatedContent(targetState = isExpand, label = "") {
                        FaceScanDetailsExpandedContent(reportResult, handleItemState, isExpand, outerIndex, index)(this, it)
                    }
                    // results is compared again because it is nullable. Inside the loop it is
                    // never null, so this only skips the divider after the last row.
                    if (index != bean.results?.lastIndex) {
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            thickness = 1.dp,
                            color = CommonTheme.color.borderColorBorderPrimary
                        )
                    }
                }
            }
        }
    }
}
