/*
 * Provides the hub's hydration widget: it loads a hydration summary from AppService, renders it as
 * either a compact half-width card or a full card with a quick-add button and type shortcuts, and
 * posts new hydration records. fetchData turns the service response into a DataState, and Content
 * expects the HydrationWidgetResp it yields, keeps it in Compose state and replaces it by calling
 * fetchData again after each successful record or dialog opening. The quick-add button sends a
 * RecordReq built from the default type and its first volume, while tapping a type icon opens
 * HydrationLogDialog for that type. One in-flight flag blocks overlapping submissions, and a
 * success toast links to the hydration detail screen. Top-level extensions pick default and
 * visible types, build requests and button labels, and map millilitre totals to drop fill steps.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import com.google.gson.Gson
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationVolumeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationWidgetResp
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.util.resolveHydrationTypeDisplayName
import com.dallefen.mindfulnesslibrary.util.resolveHydrationVolumeDisplayName
import com.dallefen.mindfulnesslibrary.util.trackHydrationLogCreated
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.ComposeNavComposable
import com.dallefen.mindfulnesslibrary.design.HydrationDrop
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.hydration.HydrationLogDialog
import com.dallefen.mindfulnesslibrary.util.resolveHydrationLevelText
import com.ralravio.cvresource.CVResources
import com.skydoves.landscapist.glide.GlideImage
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import java.util.Locale
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Volume code compared case-insensitively in toRecordReq; only a volume with this code sends an
 * explicit hydration amount.
 */
private const val CustomVolumeType = "custom"

/**
 * Same 2500 value at which toHydrationDropProgress returns a full 1f and withMockHydrationAdded
 * caps the total.
 */
private const val DefaultHydrationTargetMl = 2500f

/**
 * Content and Skeleton compare displayStyle against the literal 1, which equals this value, to
 * choose the half-width waterfall layout.
 */
private const val HydrationDisplayStyleWaterfall = 1

/**
 * Matches the 0.5f width fraction written literally in HydrationWaterfallCard and
 * HydrationWaterfallSkeleton, so placeholder and card take the same width.
 */
private const val HydrationWaterfallWidthFraction = 0.5f

/**
 * Hub widget bound to one Widget config; apiService serves both the summary fetch and record
 * creation, config decides the Skeleton layout, and Content decides its layout from the
 * widgetOption it is given.
 */
class WellnessHydrationWidget(
    override val config: Widget,
    internal val apiService: AppService
) : HubWidget {
    /**
     * Maps the service response to DataState: Success only when the success flag is set and data
     * is non-null, so a successful response with no data still yields Error with the response
     * message. Content also calls it to refresh after a record is created or the log dialog opens.
     */
    override suspend fun fetchData(): DataState<HydrationWidgetResp> {
        return try {
            val response = apiService.getHydrationWidget()
            if (response.success && response.data != null) {
                DataState.Success(response.data)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Rethrows cancellation so a cancelled coroutine stops instead of being reported as an
            // Error state; any other exception becomes Error with its message or a generic text.
            if (e is CancellationException) throw e
            DataState.Error(e.message ?: "Unknown error")
        }
    }

    /**
     * Renders the loaded summary and wires its actions. data must be a HydrationWidgetResp, as the
     * cast throws ClassCastException otherwise. The title and layout come from widgetOption, and
     * groupId becomes the hubTypeCode of the detail route.
     */
    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    ) {
        val context = LocalContext.current
        val hydrationData = data as HydrationWidgetResp
        // Keyed on data, so a different data argument resets both the shown summary and the type
        // list, while the flags below survive such updates.
        val state = remember(data) { mutableStateOf(hydrationData) }
        val hydrationTypes = remember(data) { mutableStateOf(hydrationData.visibleTypes()) }
        // True while a createHydrationRecord call is in flight; it rejects further submissions and
        // is passed to HydrationWidgetCard and HydrationLogDialog.
        val isSubmittingHydration = remember { mutableStateOf(false) }
        // Guards the refresh launched by openHydrationDialog so repeated taps while it runs start
        // only one fetch.
        val isHydrationDialogOpening = remember { mutableStateOf(false) }
        // A non-null code shows the log dialog for that type; null hides it.
        val selectedTypeCode = remember { mutableStateOf<String?>(null) }
        // successToastVisible shows the toast; successToastActive is checked and raised by the
        // toast's onClose before navigating, and both are reset once the toast closes.
        val successToastVisible = remember { mutableStateOf(false) }
        val successToastActive = remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()

        // Ignores new submissions while one is still running
        fun submitHydrationRecord(record: RecordReq, closeDialogAfterSuccess: Boolean) {
            if (isSubmittingHydration.value) {
                return
            }
            // Set before launching so a second call in the same frame is rejected before the
            // coroutine even starts.
            isSubmittingHydration.value = true
            coroutineScope.launch {
                try {
                    val response = apiService.createHydrationRecord(record)
                    // The selection is cleared only for dialog submissions, so a quick-add leaves
                    // any open dialog as it is.
                    if (response.success) {
                        if (closeDialogAfterSuccess) {
                            selectedTypeCode.value = null
                        }
                        // Refetches the whole summary rather than adding locally; if the refetch
                        // fails, the old summary stays shown while the success toast still
                        // appears.
                        val refreshed = fetchData()
                        if (refreshed is DataState.Success) {
                            state.value = refreshed.data
                            hydrationTypes.value = refreshed.data.visibleTypes()
                        }
                        // Clears the navigation guard before showing the toast, so its close
                        // handler is free to navigate.
                        successToastActive.value = false
                        successToastVisible.value = true
                    } else {
                        // A rejected request shows the server message as a platform toast and
                        // leaves the state and the dialog unchanged.
                        Toast.makeText(context, response.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // Cancellation, as when the composition leaves and the rememberCoroutineScope
                    // scope is cancelled, is rethrown rather than shown as an error toast.
                    if (e is CancellationException) throw e
                    // Keep the current state when the request fails
                    Toast.makeText(context, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
                } finally {
                    // Runs on success, failure and cancellation, so the add button is enabled
                    // again in every case.
                    isSubmittingHydration.value = false
                }
            }
        }

        // Selects the type for the log dialog and reloads the data once per opening
        fun openHydrationDialog(type: HydrationTypeResp) {
            // A missing or blank code is ignored and no dialog opens; HydrationTypeIcons also
            // disables clicks for such types.
            val typeCode = type.code?.takeUnless { it.isBlank() } ?: return
            // Selecting first shows the dialog at once with the current types, which the refresh
            // below may then replace.
            selectedTypeCode.value = typeCode
            if (!isHydrationDialogOpening.value) {
                isHydrationDialogOpening.value = true
                // No catch is needed: fetchData already turns failures into Error, which just
                // keeps the old data, so only cancellation passes through to the finally.
                coroutineScope.launch {
                    try {
                        val refreshed = fetchData()
                        if (refreshed is DataState.Success) {
                            state.value = refreshed.data
                            hydrationTypes.value = refreshed.data.visibleTypes()
                        }
                    } finally {
                        isHydrationDialogOpening.value = false
                    }
                }
            }
        }

        // Shown after each successful submission with a 3000 duration passed to CVToast; onClose
        // hides it again.
        if (successToastVisible.value) {
            CVToast(
                type = CVToast.Type.Success,
                showClose = true,
                text = stringResource(R.string.hydration_log_success),
                duration = 3000,
                icon = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
                closeIcon = painterResource(R.drawable.icon_log_close),
                onClose = {
                    if (!successToastActive.value) {
                        // The guard is raised before navigating; the Hydration route carries
                        // groupId and the widget config serialized by Gson, and unlike the header
                        // arrow's route it also sets restoreState.
                        successToastActive.value = true
                        composeNavigator.navigate(
                            target = ComposeNavComposable.Hydration(
                                hubTypeCode = groupId,
                                widget = Gson().toJson(widgetOption)
                            )
                        ) {
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                    successToastVisible.value = false
                    successToastActive.value = false
                }
            )
        }
        // Falls back to a string resource when the widget config has no visible name.
        val widgetTitle = widgetOption.getVisibleName() ?: CVResources.cvString(R.string.hydration_summary_title)
        // Opens the hydration detail screen with launchSingleTop so repeated taps do not stack
        // copies of it; the waterfall card and the full card's header arrow share it.
        val openHydrationDetail: () -> Unit = {
            composeNavigator.navigate(
                target = ComposeNavComposable.Hydration(
                    hubTypeCode = groupId,
                    widget = Gson().toJson(widgetOption)
                )
            ) {
                launchSingleTop = true
            }
        }
        // displayStyle 1 picks the waterfall card, which only shows progress and opens the detail;
        // any other value, including a null config, gets the full card with quick-add and type
        // icons.
        if (widgetOption.config?.displayStyle == 1) {
            HydrationWaterfallCard(
                title = widgetTitle,
                data = state.value,
                onOpenDetail = openHydrationDetail
            )
        } else {
            HydrationWidgetCard(
                title = widgetTitle,
                data = state.value,
                isSubmitting = isSubmittingHydration.value,
                onAddHydration = { record ->
                    submitHydrationRecord(
                        record = record,
                        closeDialogAfterSuccess = false
                    )
                },
                onTypeClick = { type ->
                    openHydrationDialog(type = type)
                },
                onOpenDetail = openHydrationDetail
            )
        }

        // The dialog is composed only while a type code is selected; it takes the refreshed type
        // list, or the summary's visible types when that list is empty.
        selectedTypeCode.value?.let { typeCode ->
            val types = hydrationTypes.value
                .ifEmpty { state.value.visibleTypes() }
            // Arguments are positional: the type list, the selected code, the in-flight flag, a
            // fixed true, a dismiss callback that clears the selection, and a submit callback that
            // closes the dialog after success.
            HydrationLogDialog(
                types,
                typeCode,
                isSubmittingHydration.value,
                true,
                { selectedTypeCode.value = null },
                { record ->
                    submitHydrationRecord(
                        record = record,
                        closeDialogAfterSuccess = true
                    )
                }
            )
        }
    }

    /**
     * Placeholder with the same layout choice as Content, read from the widget's own config: the
     * waterfall skeleton for displayStyle 1, otherwise a full-width shimmering block with a 120 by
     * 20 dp title bar and a 120 dp high body.
     */
    @Composable
    override fun Skeleton() {
        if (config.config?.displayStyle == 1) {
            HydrationWaterfallSkeleton()
            return
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig()),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .padding(CommonTheme.spacing.spacingSpacingLg),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(120.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
                        .background(CommonTheme.color.backgroundColorBgQuaternary)
                )
                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacingXl))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .background(CommonTheme.color.backgroundColorBgQuaternary)
                )
            }
        }
    }

    /**
     * Matches HydrationWaterfallCard's half width and start padding, with blocks sized like its
     * title, its 72 by 84 dp drop and its value row, so placeholder and card line up.
     */
    @Composable
    private fun HydrationWaterfallSkeleton() {
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(start = CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig()),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .padding(CommonTheme.spacing.spacingSpacingLg),
                verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingSm),
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .height(18.dp)
                        .width(86.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
                        .background(CommonTheme.color.backgroundColorBgQuaternary)
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(width = 72.dp, height = 84.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .background(CommonTheme.color.backgroundColorBgQuaternary)
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .height(20.dp)
                        .width(72.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
                        .background(CommonTheme.color.backgroundColorBgQuaternary)
                )
            }
        }
    }

    /**
     * Compact half-width card: the whole surface opens the detail screen, and it offers no way to
     * log a record.
     */
    @Composable
    private fun HydrationWaterfallCard(
        title: String,
        data: HydrationWidgetResp,
        onOpenDetail: () -> Unit
    ) {
        val context = LocalContext.current
        // A null total is shown as 0 ml and leaves the drop at 0f.
        val progressMl = data.hydration ?: 0
        val levelText = context.resolveHydrationLevelText(data.level)
        // clickable comes after clip, so its ripple follows the rounded corners, and before the
        // inner padding, so the whole card area is tappable.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(start = CommonTheme.spacing.spacingSpacingXl)
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .clickable(onClick = onOpenDetail)
                .padding(CommonTheme.spacing.spacingSpacingLg),
            verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingSm),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            HydrationDrop(
                progress = progressMl.toHydrationDropProgress(),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(width = 72.dp, height = 84.dp),
                contentDescription = title
            )
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = progressMl.toString(),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textLgBold
                )
                Text(
                    text = " ml",
                    modifier = Modifier.padding(bottom = 3.dp),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textXsRegular
                )
            }
            // The level line is left out when the resolved text is blank.
            if (levelText.isNotBlank()) {
                Text(
                    text = levelText,
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.textXsRegular,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Full card. The quick-add record is derived from defaultType and its first volume on each
     * composition, so it always follows the summary passed in.
     */
    @Composable
    private fun HydrationWidgetCard(
        title: String,
        data: HydrationWidgetResp,
        isSubmitting: Boolean,
        onAddHydration: (RecordReq) -> Unit,
        onTypeClick: (HydrationTypeResp) -> Unit,
        onOpenDetail: () -> Unit
    ) {
        val context = LocalContext.current
        val defaultType = data.defaultType()
        val defaultVolume = defaultType?.defaultVolume()
        // Null when there is no type, no volume, a blank code, or a custom volume without a value,
        // and then the button stays disabled. For example, type water with first volume glass
        // gives RecordReq(water, glass, null).
        val record = defaultType?.toRecordReq(defaultVolume)
        // Also false while a submission runs, in step with the guard in submitHydrationRecord.
        val canSubmit = record != null && !isSubmitting
        val progressMl = data.hydration ?: 0
        // Stepped rather than continuous: 1200 ml gives 0.4f, so the drop changes only every 500
        // ml.
        val progressFraction = progressMl.toHydrationDropProgress()
        val levelText = context.resolveHydrationLevelText(data.level)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl)
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .padding(CommonTheme.spacing.spacingSpacingLg),
            verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingXs),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = CommonTheme.spacing.spacingSpacingXs)
            ) {
                Text(
                    text = title,
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = CommonTheme.color.textColorTextPrimary
                    ),
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Only the arrow opens the detail in this layout; the rest of the card is not
                // clickable.
                Icon(
                    painter = painterResource(R.drawable.icon_alt_arrow_right),
                    contentDescription = null,
                    tint = CommonTheme.color.foregroundColorFgSecondary,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(onClick = onOpenDetail)
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = CommonTheme.spacing.spacingSpacingSm),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingXl)
            ) {
                // Drawn at 104 by 120 dp here, larger than the 72 by 84 dp drop of the waterfall
                // card.
                HydrationDrop(
                    progress = progressFraction,
                    contentDescription = title,
                    modifier = Modifier
                        .size(width = 104.dp, height = 120.dp)
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingXs),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = progressMl.toString(),
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.textLgBold
                        )
                        Text(
                            text = " ml",
                            modifier = Modifier.padding(bottom = 3.dp),
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.textXsRegular
                        )
                    }
                    if (levelText.isNotBlank()) {
                        Text(
                            text = levelText,
                            color = CommonTheme.color.textColorTextPlaceholder,
                            style = CommonTheme.typography.textXsRegular,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // Label and icon come from the same default type and volume as the record, so
                    // the button shows what a tap will log.
                    HydrationAddButton(
                        type = defaultType,
                        volume = defaultVolume,
                        enabled = canSubmit,
                        onClick = {
                            record?.let(onAddHydration)
                        }
                    )
                    // Uses visibleTypes of the passed summary, not the list held for the dialog; a
                    // tap opens the log dialog for that type.
                    HydrationTypeIcons(
                        types = data.visibleTypes(),
                        onTypeClick = onTypeClick
                    )
                }
            }
        }
    }

    /**
     * Quick-add button, dimmed to 0.6 alpha and not clickable when disabled, with no press
     * indication. The icon prefers the type's icon, then the volume's, then the first letter of
     * the type code.
     */
    @Composable
    private fun HydrationAddButton(
        type: HydrationTypeResp?,
        volume: HydrationVolumeResp?,
        enabled: Boolean,
        onClick: () -> Unit
    ) {
        val context = LocalContext.current
        val shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .clip(shape)
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .border(1.dp, CommonTheme.color.borderColorBorderSecondary, shape)
                .alpha(if (enabled) 1f else 0.6f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    onClick = onClick
                )
                .padding(horizontal = CommonTheme.spacing.spacingSpacingMd),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HydrationNetworkIcon(
                iconUrl = type?.icon ?: volume?.icon,
                fallbackText = type?.code ?: "",
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(CommonTheme.spacing.spacingSpacingXs))
            // addButtonLabel accepts a null type or volume and then shows a placeholder amount.
            Text(
                text = volume.addButtonLabel(type, context),
                color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textXsRegular,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

    /**
     * Horizontally scrollable row of 32 dp tiles, one per type; draws nothing for an empty list.
     */
    @Composable
    private fun HydrationTypeIcons(
        types: List<HydrationTypeResp>,
        onTypeClick: (HydrationTypeResp) -> Unit
    ) {
        if (types.isEmpty()) {
            return
        }
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingXxs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tiles for types with a null or blank code are drawn but not clickable, matching
            // openHydrationDialog, which ignores such codes.
            types.forEach { type ->
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg))
                        .background(CommonTheme.color.backgroundColorBgPrimary)
                        .border(
                            1.dp,
                            CommonTheme.color.borderColorBorderSecondary,
                            RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg)
                        )
                        .clickable(
                            enabled = !type.code.isNullOrBlank(),
                            onClick = { onTypeClick(type) }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    HydrationNetworkIcon(
                        iconUrl = type.icon,
                        fallbackText = type.code ?: "",
                        modifier = Modifier.size(21.dp)
                    )
                }
            }
        }
    }

    // Shows the remote icon, or the first letter of the fallback text when no icon URL is set
    @Composable
    private fun HydrationNetworkIcon(
        iconUrl: String?,
        fallbackText: String,
        modifier: Modifier = Modifier
    ) {
        // A blank URL counts as missing, so the fallback circle is drawn.
        if (!iconUrl.isNullOrBlank()) {
            GlideImage(
                imageModel = { iconUrl },
                modifier = modifier
            )
        } else {
            Box(
                modifier = modifier
                    .clip(CircleShape)
                    .background(CommonTheme.color.backgroundColorBgInfoPrimary),
                contentAlignment = Alignment.Center
            ) {
                // Locale.ROOT keeps the letter independent of the device locale; an empty
                // fallbackText gives an empty circle.
                Text(
                    text = fallbackText.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "",
                    color = CommonTheme.color.textColorTextInfo,
                    style = CommonTheme.typography.text2XsRegular
                )
            }
        }
    }
}

/**
 * Prefers the first type explicitly marked displayed == true; a null displayed does not count
 * here, though visibleTypes treats it as visible. With no such type the first type is used, and a
 * null or empty list gives null.
 */
internal fun HydrationWidgetResp.defaultType(): HydrationTypeResp? {
    val allTypes = types.orEmpty()
    return allTypes.firstOrNull { it.displayed == true } ?: allTypes.firstOrNull()
}

// Types not explicitly hidden; falls back to all types when every one is hidden
internal fun HydrationWidgetResp.visibleTypes(): List<HydrationTypeResp> {
    val allTypes = types.orEmpty()
    // A null displayed counts as visible: flags true, false, null keep the first and third types,
    // while false, false keep both.
    return allTypes.filter { it.displayed != false }.ifEmpty { allTypes }
}

/**
 * First volume in list order, or null when volumes is null or empty.
 */
internal fun HydrationTypeResp.defaultVolume(): HydrationVolumeResp? = volumes.orEmpty().firstOrNull()

/**
 * Builds the request for one type and volume, returning null whenever a required code or amount is
 * missing. customHydration overrides the volume's own value for custom volumes and is ignored for
 * all others.
 */
private fun HydrationTypeResp.toRecordReq(
    volume: HydrationVolumeResp?,
    customHydration: Int? = null,
): RecordReq? {
    val typeCode = code?.takeIf { it.isNotBlank() } ?: return null
    if (volume == null) return null
    val volumeCode = volume.code?.takeIf { it.isNotBlank() } ?: return null
    // Only custom volumes carry an explicit amount
    val hydration =
        if (volumeCode.equals(CustomVolumeType, ignoreCase = true)) {
            // For example, a custom volume with value 300 and no override gives 300; with neither,
            // the whole request becomes null.
            customHydration ?: volume.value ?: return null
        } else {
            null
        }
    return RecordReq(typeCode, volumeCode, hydration)
}

/**
 * Builds the add button text: the volume value as +Nml, then the resolved type name and a
 * parenthesised one-unit volume name, each only when non-blank. A value of 250 gives +250ml
 * followed by those names; a null value keeps the +-- ml placeholder, and a null receiver or type
 * returns the placeholder alone.
 */
internal fun HydrationVolumeResp?.addButtonLabel(
    type: HydrationTypeResp?,
    context: Context,
): String {
    if (this == null || type == null) return "+-- ml"
    val volumeLabel = value?.let { "+${it}ml" } ?: "+-- ml"
    val typeName = context.resolveHydrationTypeDisplayName(type.code)
    val volumeName = context.resolveHydrationVolumeDisplayName(code)
    return buildString {
        append(volumeLabel)
        if (typeName.isNotBlank()) {
            append(" ")
            append(typeName)
        }
        if (volumeName.isNotBlank()) {
            append(" (")
            append("1 $volumeName")
            append(")")
        }
    }
}

/**
 * Scales an amount by a percentage, treating null as 100. For example, 250 at 80 gives 200, and
 * 125 at 90 gives 112.5, which roundToInt turns into 113.
 */
private fun Int.toEffectiveHydration(percent: Int?): Int =
    (this * ((percent ?: 100) / 100f)).roundToInt()

/**
 * Sample summary whose level text equals mockHydrationLevel's lowest band.
 */
private fun mockHydrationWidgetData(): HydrationWidgetResp =
    HydrationWidgetResp(500, "Good start! Keep going!", null, null, mockHydrationTypes())

/**
 * Every sample type shares the same six volumes, the last being the custom volume with no value,
 * so toRecordReq returns null for it unless an override is given.
 */
private fun mockHydrationTypes(): List<HydrationTypeResp> {
    val volumes = listOf(
        HydrationVolumeResp("one_cup", null, 125),
        HydrationVolumeResp("glass", null, 250),
        HydrationVolumeResp("mug", null, 350),
        HydrationVolumeResp("bottle", null, 500),
        HydrationVolumeResp("large_bottle", null, 750),
        HydrationVolumeResp(CustomVolumeType, null, null),
    )
    return listOf(
        HydrationTypeResp("water", true, null, 100, volumes),
        HydrationTypeResp("tea", true, null, 90, volumes),
        HydrationTypeResp("soda", true, null, 80, volumes),
        HydrationTypeResp("coffee", true, null, 80, volumes),
        HydrationTypeResp("juice", true, null, 90, volumes),
        HydrationTypeResp("bubble_tea", true, null, 80, volumes),
        HydrationTypeResp("other", true, null, 100, volumes),
    )
}

/**
 * Applies a record to a summary without the server: the amount is the request's explicit
 * hydration, else the matching volume's value, else 125, scaled by the type's percent and capped
 * at 2500. For example, from a total of 500, a type with percent 90 and a 250 volume adds 225,
 * giving 725 and the lowest level text.
 */
private fun HydrationWidgetResp.withMockHydrationAdded(request: RecordReq): HydrationWidgetResp {
    val type = types.orEmpty().firstOrNull { it.code == request.type }
    val addedHydration = request.hydration
        ?: type?.volumes.orEmpty().firstOrNull { it.code == request.volumeType }?.value
        ?: 125
    val updatedHydration = ((hydration ?: 0) + addedHydration.toEffectiveHydration(type?.percent))
        .coerceAtMost(2500)
    return copy(hydration = updatedHydration, level = mockHydrationLevel(updatedHydration))
}

/**
 * Three bands: 2500 and above, 1500 to 2499, and anything lower. withMockHydrationAdded passes the
 * capped total, so from there the top band is reached only at exactly 2500.
 */
private fun mockHydrationLevel(hydration: Int): String =
    when {
        hydration >= 2500 -> "Goal reached! Nice work!"
        hydration >= 1500 -> "Great progress! Keep sipping!"
        else -> "Good start! Keep going!"
    }

/**
 * Maps a total to one of six fill levels in steps of 500: 499 gives 0f, 500 gives 0.2f, 2500 and
 * above give 1f, and negative totals give 0f.
 */
internal fun Int.toHydrationDropProgress(): Float =
    when {
        this < 500 -> 0f
        this < 1000 -> 0.2f
        this < 1500 -> 0.4f
        this < 2000 -> 0.6f
        this < 2500 -> 0.8f
        else -> 1f
    }
