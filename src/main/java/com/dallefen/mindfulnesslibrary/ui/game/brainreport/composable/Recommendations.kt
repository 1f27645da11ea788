/*
 * Renders the recommendations section of the brain report: a header, then either two skeleton
 * cards while the state is loading, or one card per recommendation item. Each card looks up its
 * title, description and action label from string keys through CVResourceSDK. It fills the
 * description's placeholders with formatWithParams and the action label with the item's first
 * action parameter. It loads the icon with Glide only when a URL is present, and reports a tap on
 * the badge by passing the whole item to onActionClick. Three previews render the loading,
 * two-item and default-items states.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.RecommendationUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.RecommendationsUiState
import com.bumptech.glide.request.RequestOptions
import com.ralravio.cvresource.CVResourceSDK
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

import java.util.Locale

/**
 * The caller owns the state and reacts to taps; onActionClick defaults to a no-op, so a caller
 * that passes nothing gets cards whose badges do nothing.
 */
@Composable
fun Recommendations(
    state: RecommendationsUiState,
    modifier: Modifier = Modifier,
    onActionClick: (RecommendationUiModel) -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 32.dp)
    ) {
        Text(
            text = cvStringResource(R.string.cognitive_report_recommend_header),
            style = CommonTheme.typography.textLgBold,
            color = CommonTheme.color.textColorTextPrimary,
            modifier = Modifier.padding(bottom = 16.dp)
        )


        // Loading takes precedence, so items are not drawn at all while isLoading is true, even if
        // the list is already filled.
        if (state.isLoading) {
            RecommendationsLoading()
        } else {
             // An empty items list draws nothing here, leaving only the header; cards sit 6dp
             // apart, while skeleton rows use 16dp.
             Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                state.items.forEach { item ->
                    RecommendationCard(
                        item = item,
                        onActionClick = onActionClick
                    )
                }
            }
        }
    }
}

/**
 * Shows the skeleton alone, without the header that Recommendations adds above it.
 */
@Preview(showBackground = true)
@Composable
private fun RecommendationsLoadingPreview() {
    CommonTheme {
        RecommendationsLoading()
    }
}

/**
 * Both sample items have blank icon URLs, so their icon circles stay empty and no image is loaded
 * in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun RecommendationsSuccessPreview() {
    CommonTheme {
        Recommendations(
            state = RecommendationsUiState(
                isLoading = false,
                items = listOf(
                    RecommendationUiModel(
                        code = "1",
                        titleKey = "title1",
                        descriptionKey = "desc1",
                        descriptionParams = listOf("描述参数1"),
                        actionKey = "action1",
                        actionParams = emptyList(),
                        iconUrl = "",
                        actionType = 0,
                        categoryCode = null,
                        gameCode = null,
                        gameUrl = null,
                    ),
                    RecommendationUiModel(
                        code = "2",
                        titleKey = "title2",
                        descriptionKey = "desc2",
                        descriptionParams = emptyList(),
                        actionKey = "action2",
                        actionParams = listOf("参数2"),
                        iconUrl = "",
                        actionType = 0,
                        categoryCode = null,
                        gameCode = null,
                        gameUrl = null,
                    )
                )
            )
        )
    }
}


/**
 * Only isLoading is given, so what appears below the header depends on the default items of
 * RecommendationsUiState.
 */
@Preview(showBackground = true)
@Composable
private fun RecommendationsErrorPreview() {
    CommonTheme {
        Recommendations(
            state = RecommendationsUiState(
                isLoading = false
            )
        )
    }
}

/**
 * The number of placeholder rows is fixed at two and does not depend on how many items will
 * arrive. Each row copies the card layout: a 48dp circle, now with a spinner, and three grey bars.
 * It uses 20dp padding where real cards use 16dp, so the skeleton rows are slightly taller.
 */
@Composable
private fun RecommendationsLoading() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        repeat(2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(CommonTheme.color.backgroundColorBgSecondary)
                    .padding(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(CommonTheme.color.backgroundColorBgSecondarySolid),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp,
                        color = Color.White
                    )
                }

                Spacer(Modifier.width(16.dp))

                // weight(1f) gives this column the width left after the 48dp circle and the 16dp
                // spacer. The 0.6 and 0.8 width fractions below are therefore taken from that
                // remainder, not from the full row.
                Column(modifier = Modifier.weight(1f)) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .height(14.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color(0xFFE5E7EB))
                    )
                    Spacer(Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(12.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color(0xFFE5E7EB))
                    )
                    Spacer(Modifier.height(6.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .height(12.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color(0xFFE5E7EB))
                    )
                }
            }
        }
    }
}

/**
 * All three strings are looked up again on every recomposition, because the lookups are not
 * wrapped in remember.
 */
@Composable
fun RecommendationCard(item: RecommendationUiModel, modifier: Modifier = Modifier, onActionClick: (RecommendationUiModel) -> Unit) {
    val title = CVResourceSDK.getString(item.titleKey)
    val desc = formatWithParams(
        CVResourceSDK.getString(item.descriptionKey),
        item.descriptionParams
    )
    // Only the first actionParams entry is ever substituted into this template below; any further
    // entries are ignored.
    val actionTemplate = CVResourceSDK.getString(item.actionKey)


    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CommonTheme.color.backgroundColorBgSecondary)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(CommonTheme.color.backgroundColorBgSecondarySolid),
            contentAlignment = Alignment.Center
        ) {
            // A blank URL leaves the circle as an empty coloured disc, with no fallback icon.
            if (item.iconUrl.isNotBlank()) {
                GlideImage(
                    imageModel = { item.iconUrl },
                    modifier = Modifier.size(24.dp),
                    imageOptions = ImageOptions(contentScale = ContentScale.Crop),
                    requestOptions = { RequestOptions().centerCrop() }
                )
            }
        }

        Spacer(Modifier.width(12.dp))

        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextPrimary,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                desc,
                style = CommonTheme.typography.textXsRegular,
                color = CommonTheme.color.textColorTextTertiary,
                lineHeight = CommonTheme.typography.textSmRegular.lineHeight
            )

            // This uses the default locale and always passes exactly one String argument; a
            // missing parameter becomes "". For example, "Play %1$s" with ["Memory"] gives "Play
            // Memory", and with no parameters it gives "Play ". A specifier such as %d cannot take
            // a String and throws, so the raw template is shown instead.
            val actionText: String = runCatching {
                // %1$s 在 actionTemplate 里会被替换成参数第一位
                String.format(actionTemplate, item.actionParams.getOrNull(0) ?: "")
            }.getOrElse { actionTemplate }

            Spacer(Modifier.height(8.dp))

            // The click hands back the whole item, so the caller can act on any of its fields.
            CVBadge(
                CVBadge.Color.Brand,
                CVBadge.Size.md,
                text = actionText,
                icon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                iconAlign = CVBadge.IConAlign.RIGHT,
            ) {
                onActionClick(item)
            }
        }
    }
}

/**
 * Brace placeholders are tried first; String.format runs only when no brace placeholder matched.
 * For example, "Score {0} of {1}" with ["8","10"] gives "Score 8 of 10". By contrast, "%1$s days"
 * with ["3"] changes nothing in the first pass, so it goes to String.format and gives "3 days".
 * When braces do match, any %-specifiers in the same template stay unformatted.
 */
private fun formatWithParams(
    template: String,
    params: List<String>
): String {
    // With no parameters, placeholders of either style stay in the text literally.
    if (params.isEmpty()) return template

    // 支持两种写法：{0} / {1} ... 或 %1$s / %2$d...
    // 先按 {0} / {1} 模式尝试替换
    var result = template

    // Replacements run in index order, so a value that itself contains "{1}" gets replaced again
    // when index 1 is processed.
    params.forEachIndexed { index, value ->
        result = result.replace("{$index}", value)
    }

    if (result != template) return result

    // 再按 %1$s / %2s / String.format 走
    return runCatching {
        // If formatting throws, for example because of a %d given a String or too few arguments,
        // the untouched template is returned.
        String.format(Locale.getDefault(), template, *params.toTypedArray())
    }.getOrElse { template }
}
