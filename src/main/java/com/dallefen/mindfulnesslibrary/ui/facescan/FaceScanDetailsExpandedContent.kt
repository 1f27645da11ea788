/*
 * Renders the expanded body of one face scan result, but only while the animated content's target
 * state is true: a report text looked up from the result, a rounded card holding
 * ResultSummaryContent, and a clickable hide-results label. The result, callback and list
 * positions are fixed at construction, so invoke needs only the animation scope and state. The
 * label's click handler is built from handleItemState, expand, outerIndex and index, which ties
 * the toggle back to whoever holds the list's expanded state.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Result
import com.dallefen.mindfulnesslibrary.util.StringUtils
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Content shown for a face scan result while it is expanded: the report text,
 * the result summary and a link that collapses the item again.
 */
internal class FaceScanDetailsExpandedContent(
    private val result: Result,
    private val handleItemState: (Boolean, Int, Int) -> Unit,
    private val expand: Boolean,
    private val outerIndex: Int,
    private val index: Int
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, targetState: Boolean) {
        // When targetState is false nothing is emitted, so the collapsed side of the animation
        // gets no body from this class.
        if (targetState) {
            Column(
                modifier = Modifier.padding(
                    start = CommonTheme.spacing.spacingSpacingXl,
                    top = CommonTheme.spacing.spacingSpacingSm,
                    end = CommonTheme.spacing.spacingSpacingXl,
                    bottom = CommonTheme.spacing.spacingSpacingXl
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The resource name is composed from result.lokaKey, so each result reads its own
                // report entry. The looked-up string is then passed through StringUtils'
                // toBoldAnnotatedString extension, which `with` brings into scope.
                val faceScanReportContent = with(StringUtils) { (
                    CVResources.cvStringByName(
                        "wellness.face_scan.report.${result.lokaKey}.content",
                        arrayOf<Any>(),
                        ""
                    )
                ).toBoldAnnotatedString() }
                // Fixed gaps of 10 dp above and 15 dp below separate the report text from the
                // column's top padding and from the summary card.
                Text(
                    modifier = Modifier.padding(top = 10.dp, bottom = 15.dp),
                    text = faceScanReportContent,
                    color = CommonTheme.color.textColorTextSecondary,
                    textAlign = TextAlign.Start,
                    style = CommonTheme.typography.textSmRegular
                )
                Surface(
                    shape = RoundedCornerShape(CommonTheme.spacing.spacingSpacingMd),
                    color = CommonTheme.color.backgroundColorBgSecondary
                ) {
                    ResultSummaryContent(result)
                }
                // This 15 dp gap matches the report text's bottom padding, so the summary card has
                // equal space above and below.
                VerticalSpacer(height = 15.dp)
                Text(
                    modifier = Modifier.clickable(
                        onClick = remember(
                            handleItemState,
                            expand,
                            outerIndex,
                            index
                        ) {
                            // remember is keyed on all four captured values. The same
                            // ToggleExpandAction is reused across recompositions and is rebuilt
                            // only when the callback, the expand flag or either index changes, so
                            // it never reports stale positions.
                            ToggleExpandAction(handleItemState, expand, outerIndex, index)
                        }
                    ),
                    text = cvStringResource(R.string.wellness_face_scan_report_hide_results),
                    color = CommonTheme.color.textColorTextBrandPrimary,
                    textAlign = TextAlign.Start,
                    style = CommonTheme.typography.textSmBold
                )
            }
        }
    }

}
