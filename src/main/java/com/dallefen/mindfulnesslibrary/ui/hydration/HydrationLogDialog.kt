/*
 * Shows a centred pop-up dialog for logging a drink. The user picks a drink type from an icon
 * grid, then a volume chip, and, for the custom chip, an amount on a slider before submitting. The
 * selected type code, volume code and custom millilitres live as state in HydrationLogDialog, and
 * the child composables only receive values and callbacks. On every recomposition the selected
 * type, the volume and the RecordReq are derived again from that state by the private extension
 * functions. The button label and the tip are built by helpers that scale amounts by the type's
 * percent.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.DirectionState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationVolumeResp
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import com.dallefen.mindfulnesslibrary.util.formatHydrationSelectPrompt
import com.dallefen.mindfulnesslibrary.util.resolveHydrationTypeDisplayName
import com.dallefen.mindfulnesslibrary.util.resolveHydrationVolumeDisplayName
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import kotlin.math.roundToInt

/**
 * Upper bound only: widthIn lets the card shrink on narrower screens but never grow past this.
 */
private val HydrationDialogMaxWidth = 361.dp

/**
 * The drink icon box is at most this size, and it shrinks to the item width when a computed column
 * is narrower.
 */
private val HydrationDrinkIconBoxSize = 48.dp
private val HydrationDrinkItemSpacing = 6.dp
private val HydrationDrinkItemMaxWidth = 52.dp
/**
 * The drink grid is split into rows of this many items, and the column width is derived from it in
 * HydrationDrinkSection.
 */
private const val HydrationDrinkItemsPerRow = 5

/**
 * Volume code that marks the custom chip, always compared ignoring case, so "Custom" or "CUSTOM"
 * also enable the slider and the ml value in the request.
 */
private const val HydrationCustomVolumeType = "custom"

/** 自定义饮水范围 50–1250，默认 950 */
private const val CustomHydrationMinMl = 50
private const val CustomHydrationMaxMl = 1250
private const val DefaultCustomHydrationMl = 950
/**
 * Labels are drawn with SpaceBetween, not placed by value. They line up with the track only
 * because they step evenly by 300 across the 50–1250 range.
 */
private val CustomHydrationTickLabels = listOf(50, 350, 650, 950, 1250)

/**
 * shouldClose is passed unchanged as AnyPopDialog's visibility argument. The close icon calls
 * onRequestDismiss, while the dialog's own onDismiss calls onDismissed, which defaults to the same
 * callback.
 */
@Composable
fun HydrationLogDialog(
    types: List<HydrationTypeResp>,
    initialTypeCode: String?,
    isSubmitting: Boolean,
    selectFirstTypeByDefault: Boolean,
    onRequestDismiss: () -> Unit,
    onSubmit: (RecordReq) -> Unit,
    shouldClose: Boolean = false,
    onDismissed: () -> Unit = onRequestDismiss,
) {
    val context = LocalContext.current
    // Initial type: initialTypeCode if some type has that code, else the first type when
    // selectFirstTypeByDefault is true, else none. Example: initial "tea" absent with the flag
    // true gives types[0].code. Keying on all three inputs re-runs this choice when any of them
    // changes.
    var selectedTypeCode by remember(initialTypeCode, types, selectFirstTypeByDefault) {
        mutableStateOf(
            initialTypeCode?.takeIf { code -> types.any { it.code == code } }
                ?: if (selectFirstTypeByDefault) types.firstOrNull()?.code else null,
        )
    }
    // Keyed on the type code, so switching type gives a fresh null volume and no chip is
    // preselected.
    var selectedVolumeCode by remember(selectedTypeCode) { mutableStateOf<String?>(null) }
    /** 自定义档位选中时的 ml 值，默认 [DefaultCustomHydrationMl] */
    var customHydration by remember(selectedTypeCode, selectedVolumeCode) {
        mutableStateOf(DefaultCustomHydrationMl)
    }
    // These are derived from the state on every recomposition rather than stored, so they cannot
    // drift from the current selection.
    val selectedType = types.firstOrNull { it.code == selectedTypeCode }
    val selectedVolume = selectedType.toHydrationRecordVolume(selectedVolumeCode)
    val recordRequest = selectedType.toHydrationRecordReq(
        volume = selectedVolume,
        customHydration = customHydration,
    )
    // A request exists only with a non-blank type code and a non-blank volume code (plus an amount
    // for custom). Submitting is also blocked while a previous submit is in flight.
    val isSubmitEnabled = recordRequest != null && !isSubmitting
    val shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)

    AnyPopDialog(
        visibility = shouldClose,
        properties = AnyPopDialogProperties(direction = DirectionState.CENTER),
        onDismiss = onDismissed,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacing2Xl),
            contentAlignment = Alignment.Center,
        ) {
            // animateContentSize animates the height change when the volume section, slider or tip
            // appear. The shadow comes before clip so it is drawn outside the rounded clip.
            Box(
                modifier = Modifier
                    .widthIn(max = HydrationDialogMaxWidth)
                    .animateContentSize()
                    .shadow(elevation = 8.dp, shape = shape)
                    .clip(shape)
                    .background(CommonTheme.color.backgroundColorBgPrimary),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateContentSize()
                        .padding(
                            start = CommonTheme.spacing.spacing3Xl,
                            top = CommonTheme.spacing.spacing4Xl,
                            end = CommonTheme.spacing.spacing3Xl,
                            bottom = CommonTheme.spacing.spacing3Xl,
                        ),
                    verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacing3Xl),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Choosing a type also clears the volume, so a volume code from the previous
                    // type cannot stay selected.
                    HydrationDrinkSection(
                        types = types,
                        selectedTypeCode = selectedTypeCode,
                        onTypeSelected = { resp ->
                            selectedTypeCode = resp.code
                            selectedVolumeCode = null
                        },
                    )

                    // Volume chips appear only once a type is selected, and they come from that
                    // type's volume list.
                    if (selectedType != null) {
                        HydrationVolumeSection(
                            volumes = selectedType.volumes.orEmpty(),
                            selectedVolumeCode = selectedVolumeCode,
                            onVolumeSelected = { volume ->
                                selectedVolumeCode = volume.code
                                if (volume.code.equals(HydrationCustomVolumeType, ignoreCase = true)) {
                                    // Picking the custom chip again leaves selectedVolumeCode
                                    // unchanged, so the remember key does not reset the amount.
                                    // This explicit assignment puts the slider back to the default
                                    // anyway.
                                    customHydration = DefaultCustomHydrationMl
                                }
                            },
                        )
                    }

                    // False for a null volume, so the slider only shows while the custom chip is
                    // the selected one.
                    if (selectedVolume.isCustomHydrationVolume()) {
                        HydrationCustomSlider(
                            hydration = customHydration,
                            onHydrationChanged = { customHydration = it },
                        )
                    }

                    // The tip row is omitted whenever hydrationTipText returns null, for example
                    // when the type has no percent.
                    selectedType?.let { hydrationTipText(it, context) }?.let { tip ->
                        Text(
                            text = tip,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
                                .background(CommonTheme.color.utilityHydration50)
                                .padding(
                                    horizontal = CommonTheme.spacing.spacingXl,
                                    vertical = CommonTheme.spacing.spacingMd,
                                ),
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular,
                        )
                    }

                    // The label adds the approximate effective ml once a type and a volume with an
                    // amount are chosen. Otherwise it is the plain button text.
                    HydrationDialogSubmitButton(
                        text = hydrationLogButtonLabel(
                            volume = selectedVolume,
                            type = selectedType,
                            customHydration = customHydration,
                            context = context,
                        ),
                        enabled = isSubmitEnabled,
                        onClick = {
                            val request = recordRequest ?: return@HydrationDialogSubmitButton
                            onSubmit(request)
                        },
                    )
                }

                // Overlaid at the card's top-end corner. Padding is applied after clickable, so
                // the whole 48dp square is the touch target while the icon is drawn smaller inside
                // it.
                Icon(
                    painter = painterResource(R.drawable.icon_log_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(48.dp)
                        .clickable(onClick = onRequestDismiss)
                        .padding(CommonTheme.spacing.spacingXl),
                    tint = CommonTheme.color.foregroundColorFgSecondary,
                )
            }
        }
    }
}

@Composable
private fun HydrationDrinkSection(
    types: List<HydrationTypeResp>,
    selectedTypeCode: String?,
    onTypeSelected: (HydrationTypeResp) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        HydrationSectionHeader(cvStringResource(R.string.hydration_select_drink))

        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val density = LocalDensity.current
            // Width per column is the available width minus the four gaps, divided by five using
            // integer pixels, and capped at the max item width. Example at density 1 with 297dp:
            // (297 − 24) / 5 = 54, capped to 52dp. With 200dp: (200 − 24) / 5 = 35dp. It is
            // clamped at 0 when the gaps alone exceed the width.
            val itemWidth = with(density) {
                val availableWidthPx = maxWidth.roundToPx()
                val itemSpacingPx = HydrationDrinkItemSpacing.roundToPx()
                val maxItemWidthPx = HydrationDrinkItemMaxWidth.roundToPx()
                val computedItemWidthPx = (
                    (availableWidthPx - itemSpacingPx * (HydrationDrinkItemsPerRow - 1)) /
                        HydrationDrinkItemsPerRow
                    ).coerceAtLeast(0)
                minOf(computedItemWidthPx, maxItemWidthPx).toDp()
            }
            Column(verticalArrangement = Arrangement.spacedBy(HydrationDrinkItemSpacing)) {
                // The last row may hold fewer than five items. Rows do not fill the width, so
                // short rows stay start-aligned.
                types.chunked(HydrationDrinkItemsPerRow).forEach { rowTypes ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(HydrationDrinkItemSpacing),
                        verticalAlignment = Alignment.Top,
                    ) {
                        rowTypes.forEach { resp ->
                            HydrationDrinkOption(
                                resp = resp,
                                selected = resp.code == selectedTypeCode,
                                itemWidth = itemWidth,
                                onClick = { onTypeSelected(resp) },
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun HydrationDrinkOption(
    resp: HydrationTypeResp,
    selected: Boolean,
    itemWidth: Dp,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg)
    // The icon box follows the column width when that width is under 48dp, and the icon is drawn
    // 16dp smaller than the box.
    val boxSize = itemWidth.coerceAtMost(HydrationDrinkIconBoxSize)
    Column(
        modifier = Modifier
            .width(itemWidth)
            .clickable(enabled = !resp.code.isNullOrBlank(), onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Box(
            modifier = Modifier
                .size(boxSize)
                .clip(shape)
                .background(
                    if (selected) CommonTheme.color.utilityHydration50
                    else CommonTheme.color.backgroundColorBgPrimary,
                )
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = if (selected) CommonTheme.color.utilityHydration500
                    else CommonTheme.color.borderColorBorderSecondary,
                    shape = shape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The type code doubles as fallback text, so a missing or failed icon shows its first
            // letter.
            HydrationDialogNetworkIcon(
                iconUrl = resp.icon,
                fallbackText = resp.code.orEmpty(),
                modifier = Modifier.size(boxSize - 16.dp),
            )
        }
        // The display name may wrap to two lines within the fixed column width.
        Text(
            text = context.resolveHydrationTypeDisplayName(resp.code),
            modifier = Modifier.fillMaxWidth(),
            color = CommonTheme.color.textColorTextTertiary,
            style = CommonTheme.typography.text2XsRegular,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun HydrationVolumeSection(
    volumes: List<HydrationVolumeResp>,
    selectedVolumeCode: String?,
    onVolumeSelected: (HydrationVolumeResp) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingXs),
    ) {
        HydrationSectionHeader(cvStringResource(R.string.hydration_select_volume))
        // Chips wrap onto new lines when they overflow the width instead of scrolling.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSm),
            verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSm),
        ) {
            volumes.forEach { volume ->
                HydrationVolumeChip(
                    volume = volume,
                    selected = volume.code == selectedVolumeCode,
                    onClick = { onVolumeSelected(volume) },
                )
            }
        }
    }
}

@Composable
private fun HydrationVolumeChip(
    volume: HydrationVolumeResp,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg)
    Row(
        modifier = Modifier
            .height(36.dp)
            .clip(shape)
            .background(
                if (selected) CommonTheme.color.utilityHydration50
                else CommonTheme.color.backgroundColorBgPrimary,
            )
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) CommonTheme.color.utilityHydration500
                else CommonTheme.color.borderColorBorderSecondary,
                shape = shape,
            )
            .clickable(enabled = !volume.code.isNullOrBlank(), onClick = onClick)
            .padding(
                start = CommonTheme.spacing.spacingMd,
                end = CommonTheme.spacing.spacingLg,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingXs),
    ) {
        HydrationDialogNetworkIcon(
            iconUrl = volume.icon,
            fallbackText = volume.code.orEmpty(),
            modifier = Modifier.size(20.dp),
        )
        // The label is kept to one line and ellipsized, so long names do not grow the chip's fixed
        // 36dp height.
        Text(
            text = hydrationVolumeDisplayLabel(volume, context),
            color = CommonTheme.color.textColorTextTertiary,
            style = CommonTheme.typography.textSmRegular,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
        )
    }
}

@Composable
private fun HydrationCustomSlider(
    hydration: Int,
    onHydrationChanged: (Int) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "${hydration}ml",
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textXlBold,
        )
        // No steps are set, so the value is continuous and rounded to the nearest ml on each
        // change. Example: dragging to 612.6 reports 613. The range keeps values within 50–1250.
        Slider(
            value = hydration.toFloat(),
            onValueChange = { value ->
                onHydrationChanged(value.roundToInt())
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            valueRange = CustomHydrationMinMl.toFloat()..CustomHydrationMaxMl.toFloat(),
            colors = SliderDefaults.colors(
                thumbColor = CommonTheme.color.utilityHydration300,
                activeTrackColor = CommonTheme.color.utilityHydration300,
                inactiveTrackColor = CommonTheme.color.utilityHydration50,
                activeTickColor = Color.Transparent,
                inactiveTickColor = Color.Transparent,
            ),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacingSm),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The tick texts are fixed and are not highlighted or moved by the current value.
            CustomHydrationTickLabels.forEach { tickLabel ->
                Text(
                    text = tickLabel.toString(),
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.text2XsRegular,
                )
            }
        }
    }
}

@Composable
private fun HydrationSectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CommonTheme.spacing.spacingXxs,
                vertical = CommonTheme.spacing.spacingXs,
            ),
        color = CommonTheme.color.textColorTextTertiary,
        style = CommonTheme.typography.textXsSemiBold,
    )
}

@Composable
private fun HydrationDialogSubmitButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                if (enabled) CommonTheme.color.utilityHydration300
                else CommonTheme.color.backgroundColorBgDisabled,
            )
            .border(
                width = 1.dp,
                color = if (enabled) CommonTheme.color.utilityHydration300
                else CommonTheme.color.backgroundColorBgDisabled,
                shape = shape,
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(
                horizontal = CommonTheme.spacing.spacing2Xl,
                vertical = CommonTheme.spacing.spacingLg,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (enabled) CommonTheme.color.textColorTextPrimaryOnBrand
            else CommonTheme.color.textColorTextPlaceholderSubtitle,
            style = CommonTheme.typography.textMdSemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
        )
    }
}

@Composable
private fun HydrationDialogNetworkIcon(
    iconUrl: String?,
    fallbackText: String,
    modifier: Modifier = Modifier,
) {
    // A null or blank URL skips loading entirely. A Glide load failure shows the same letter
    // fallback.
    if (iconUrl.isNullOrBlank()) {
        HydrationDialogIconFallback(fallbackText = fallbackText, modifier = modifier)
    } else {
        GlideImage(
            imageModel = remember(iconUrl) { { iconUrl } },
            modifier = modifier,
            failure = {
                HydrationDialogIconFallback(fallbackText = fallbackText, modifier = modifier)
            },
        )
    }
}

@Composable
private fun HydrationDialogIconFallback(
    fallbackText: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(CommonTheme.color.backgroundColorBgInfoPrimary),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = fallbackText.firstOrNull()?.uppercase().orEmpty(),
            color = CommonTheme.color.textColorTextInfo,
            style = CommonTheme.typography.text2XsRegular,
        )
    }
}

private fun HydrationTypeResp?.toHydrationRecordVolume(
    selectedVolumeCode: String?,
): HydrationVolumeResp? {
    // Returns the volume in the type's list whose code equals the selected code. It is null when
    // the type is null, the list is null or nothing matches.
    val volume = this?.volumes.orEmpty().firstOrNull { it.code == selectedVolumeCode }
    return volume
}

/** 自定义档位提交 [customHydration] ml（为空时取 [HydrationVolumeResp.value]）；其余档位不带 ml 值。 */
private fun HydrationTypeResp?.toHydrationRecordReq(
    volume: HydrationVolumeResp?,
    customHydration: Int? = null,
): RecordReq? {
    // Each missing piece ends the build with null: a blank type code, no volume, or a blank volume
    // code. The dialog then keeps submit disabled.
    val typeCode = this?.code?.takeIf { it.isNotBlank() } ?: return null
    val selectedVolume = volume ?: return null
    val volumeCode = selectedVolume.code?.takeIf { it.isNotBlank() } ?: return null
    // Only the custom chip carries an amount: the slider value, else the volume's value, else no
    // request at all. Example: custom at 613 gives RecordReq(type, "custom", 613), while a preset
    // chip gives a null amount.
    val hydration = if (volumeCode.equals(HydrationCustomVolumeType, ignoreCase = true)) {
        customHydration ?: selectedVolume.value ?: return null
    } else {
        null
    }
    return RecordReq(typeCode, volumeCode, hydration)
}

/**
 * Internal so other code in the module can share the case-insensitive custom check. The receiver
 * may be null, and that yields false.
 */
internal fun HydrationVolumeResp?.isCustomHydrationVolume(): Boolean =
    this?.code.equals(HydrationCustomVolumeType, ignoreCase = true)

private fun hydrationLogButtonLabel(
    volume: HydrationVolumeResp?,
    type: HydrationTypeResp?,
    customHydration: Int,
    context: Context,
): String {
    val baseText = CVResources.cvString(R.string.hydration_log_button)
    if (volume == null || type == null) return baseText
    // The raw amount comes from the slider for the custom chip and from the chip's value
    // otherwise. A null value falls back to the bare label.
    val rawHydration = if (volume.isCustomHydrationVolume()) customHydration else volume.value
    // Scaled by the type's percent before display. Example: a 300ml chip at 80 percent reads
    // "(≈240ml)".
    val display = rawHydration?.toEffectiveHydration(type.percent)
        ?: return baseText
    return baseText + " (≈${display}ml)"
}

private fun hydrationTipText(
    type: HydrationTypeResp,
    context: Context,
): String? {
    // A tip needs a non-null percent, displayed set to exactly true, and a non-blank display name.
    // Any miss returns null and hides the tip.
    val percent = type.percent ?: return null
    if (type.displayed != true) return null
    val typeName = context.resolveHydrationTypeDisplayName(type.code).takeIf { it.isNotBlank() }
        ?: return null
    return context.formatHydrationSelectPrompt(typeName, percent)
}

private fun hydrationVolumeDisplayLabel(
    volume: HydrationVolumeResp,
    context: Context,
): String {
    // The custom chip always uses the fixed custom label, without the ml suffix even if it has a
    // value.
    if (volume.isCustomHydrationVolume()) {
        return CVResources.cvString(R.string.hydration_volume_type_custom)
    }
    // The ml suffix is added only when the chip has a value, for example " (300ml)". Otherwise the
    // display name stands alone.
    val valueSuffix = volume.value?.let { " (${it}ml)" }.orEmpty()
    return context.resolveHydrationVolumeDisplayName(volume.code) + valueSuffix
}

private fun Int.toEffectiveHydration(percent: Int?): Int {
    // A null percent counts as 100, so the amount is shown unscaled. Ties round up: 333 at 50
    // percent is 166.5, which becomes 167.
    val rate = percent ?: 100
    return (this * (rate / 100f)).roundToInt()
}
