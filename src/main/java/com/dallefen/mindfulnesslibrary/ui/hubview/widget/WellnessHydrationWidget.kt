package com.dallefen.mindfulnesslibrary.ui.hubview.widget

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
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Volume code that makes the dialog ask for an amount; matched ignoring case.
 */
private const val CustomVolumeType = "custom"
/**
 * Shown as the daily target; the mock cap and the level thresholds below repeat 2500 as a literal.
 */
private const val DefaultHydrationTargetMl = 2500f
private const val HydrationDisplayStyleWaterfall = 1
private const val HydrationWaterfallWidthFraction = 0.5f

class WellnessHydrationWidget(
    private val apiService: AppService,
) {
    @Composable
    fun Content(
        widget: Widget,
        modifier: Modifier = Modifier,
    ) {
        var hydrationData by remember { mutableStateOf<HydrationWidgetResp?>(null) }
        var isLoading by remember { mutableStateOf(true) }
        var hydrationError by remember { mutableStateOf<String?>(null) }
        var hydrationTypes by remember { mutableStateOf<List<HydrationTypeResp>>(emptyList()) }
        var selectedDialogTypeCode by remember { mutableStateOf<String?>(null) }
        var showHydrationDialog by remember { mutableStateOf(false) }
        var isSubmitting by remember { mutableStateOf(false) }
        var showHydrationLoggedToast by remember { mutableStateOf(false) }
        var navigateToDetailAfterToast by remember { mutableStateOf(false) }
        val navController = LocalAppNavController.current
        val coroutineScope = rememberCoroutineScope()
        val widgetOption = widget

        // Keyed on the flag. Resetting it to false restarts the effect, which then does nothing.
        // The 1500 ms delay keeps the toast on screen before navigating.
        LaunchedEffect(navigateToDetailAfterToast) {
            if (navigateToDetailAfterToast) {
                kotlinx.coroutines.delay(1500)
                navigateToDetailAfterToast = false
                showHydrationLoggedToast = false
                navController.navigate(Screen.HydrationDetail.route)
            }
        }

        if (showHydrationLoggedToast) {
            Toast.makeText(
                LocalContext.current,
                stringResource(R.string.hydration_log_saved),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Runs once when the widget enters composition. A thrown error, an unsuccessful response
        // or null data all fall back to mock data, so hydrationError is never set here.
        LaunchedEffect(Unit) {
            isLoading = true
            hydrationError = null
            try {
                val response = apiService.getHydrationWidget()

                if (response.success) {
                    response.data?.let {
                        hydrationData = it
                        val visibleTypes = it.visibleTypes()
                        // When no types are visible, the mock types are used.
                        hydrationTypes = visibleTypes.ifEmpty { mockHydrationTypes() }
                    } ?: run {
                        hydrationData = mockHydrationWidgetData()
                        hydrationTypes = mockHydrationTypes()
                    }
                } else {
                    hydrationData = mockHydrationWidgetData()
                    hydrationTypes = mockHydrationTypes()
                }
            } catch (_: Exception) {
                hydrationData = mockHydrationWidgetData()
                hydrationTypes = mockHydrationTypes()
            } finally {
                isLoading = false
            }
        }

        // Preselects the first type with displayed == true when the dialog opens with nothing
        // selected. Keying on hydrationTypes retries after the load finishes. If no type has
        // displayed == true, the selection stays null and selectedDialogType falls back to the
        // first effective type.
        LaunchedEffect(showHydrationDialog, hydrationTypes, selectedDialogTypeCode) {
            if (showHydrationDialog && selectedDialogTypeCode == null) {
                hydrationTypes
                    .firstOrNull { it.displayed == true }
                    ?.let { selectedDialogTypeCode = it.code }
            }
        }

        fun submitHydrationRecord(
            request: RecordReq,
            closeDialogOnSuccess: Boolean = true,
        ) {
            // Guards against double submission. The flag is cleared in finally on success, on
            // failure and when the call throws.
            if (isSubmitting) return
            isSubmitting = true

            coroutineScope.launch {
                try {
                    val response = apiService.createHydrationRecord(request)
                    if (response.success) {
                        trackHydrationLogCreated(widgetOption.journeyViewCode)
                        showHydrationLoggedToast = true
                        // Only dialog submissions navigate; quick adds stay on the hub.
                        if (closeDialogOnSuccess) {
                            navigateToDetailAfterToast = true
                        }
                        if (closeDialogOnSuccess) {
                            selectedDialogTypeCode = null
                        }

                        // A failed or empty refresh keeps the current data. Exceptions from either
                        // call are swallowed.
                        val refreshResponse = apiService.getHydrationWidget()
                        if (refreshResponse.success) {
                            refreshResponse.data?.let { refreshedData ->
                                // Keep the already known types when the refreshed widget has none
                                val resolvedTypes =
                                    if (refreshedData.types.isNullOrEmpty() && hydrationTypes.isNotEmpty()) {
                                        refreshedData.copy(types = hydrationTypes)
                                    } else {
                                        refreshedData
                                    }
                                hydrationData = resolvedTypes
                                // Keeps the current types when the refreshed list has none
                                // visible.
                                hydrationTypes = resolvedTypes.visibleTypes().ifEmpty { hydrationTypes }
                            }
                        }
                    }
                } catch (_: Exception) {
                } finally {
                    isSubmitting = false
                }
            }
        }

        // Mock data is shown until the first load completes.
        val displayHydrationData = hydrationData ?: mockHydrationWidgetData()
        val displayHydrationTypes =
            hydrationData?.visibleTypes()
            ?.takeIf { it.isNotEmpty() }
            ?: hydrationTypes.ifEmpty { mockHydrationTypes() }
        // Uses the raw type list, hidden types included, whenever it is non-empty. The visible
        // list is used only when types is null or empty.
        val effectiveTypes = displayHydrationData.types?.takeIf { it.isNotEmpty() } ?: displayHydrationTypes
        // Falls back to the first type when no code is selected or the code no longer matches.
        val selectedDialogType =
            effectiveTypes.firstOrNull { it.code == selectedDialogTypeCode } ?: effectiveTypes.firstOrNull()

        WellnessStatisticCard(
            title = widget.title,
            value = "${displayHydrationData.hydration ?: 0}",
            unit = "ml",
            target = "/ ${DefaultHydrationTargetMl.toInt()}",
            progress = (displayHydrationData.hydration ?: 0).toHydrationDropProgress(),
            goalText = displayHydrationData.hydrationLevel,
            isLoading = isLoading,
            hasError = hydrationError != null,
            onRetry = {
                isLoading = true
                hydrationError = null
            },
            emptyLabel = "Tap + to log your hydration",
            quickAddTypes = effectiveTypes,
            onQuickAdd = { type ->
                val volume = type.defaultVolume()
                val request = type.toRecordReq(volume)
                if (volume?.code?.equals("custom", ignoreCase = true) == true) {
                    // A custom default volume has no fixed amount, so the dialog opens instead of
                    // submitting.
                    selectedDialogTypeCode = type.code
                    showHydrationDialog = true
                } else if (request != null) {
                    // A null request means a blank type code, no volumes or a blank volume code.
                    // In that case the tap does nothing.
                    submitHydrationRecord(
                        request = request,
                        closeDialogOnSuccess = false,
                    )
                }
            },
            onQuickAddMore = {
                showHydrationDialog = true
                selectedDialogTypeCode = effectiveTypes.firstOrNull { it.displayed == true }?.code
            },
            onBodyClick = { navController.navigate(Screen.HydrationDetail.route) },
            modifier = modifier
        )

        if (showHydrationDialog) {
            HydrationDialog(
                journeyViewCode = widgetOption.journeyViewCode,
                availableTypes = effectiveTypes,
                selectedType = selectedDialogType,
                isSubmitting = isSubmitting,
                onTypeSelect = { selectedDialogTypeCode = it.code },
                onDismiss = {
                    showHydrationDialog = false
                    selectedDialogTypeCode = null
                },
                onSubmit = { request ->
                    submitHydrationRecord(
                        request = request,
                    )
                }
            )
        }
    }
}

/**
 * Prefers the first type with displayed == true, otherwise the first type. Returns null only when
 * there are no types.
 */
internal fun HydrationWidgetResp.defaultType(): HydrationTypeResp? {
    val allTypes = types.orEmpty()
    return allTypes.firstOrNull { it.displayed == true } ?: allTypes.firstOrNull()
}

// Types not explicitly hidden; falls back to all types when every one is hidden
internal fun HydrationWidgetResp.visibleTypes(): List<HydrationTypeResp> {
    val allTypes = types.orEmpty()
    // A null displayed value counts as visible; only an explicit false hides a type.
    return allTypes.filter { it.displayed != false }.ifEmpty { allTypes }
}

internal fun HydrationTypeResp.defaultVolume(): HydrationVolumeResp? = volumes.orEmpty().firstOrNull()

/**
 * Returns null for a blank type code, a missing volume, a blank volume code, or a custom volume
 * with no amount. Non-custom volumes send a null amount.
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
            // An explicit customHydration takes precedence over the volume's own value.
            customHydration ?: volume.value ?: return null
        } else {
            null
        }
    return RecordReq(typeCode, volumeCode, hydration)
}

internal fun HydrationVolumeResp?.addButtonLabel(
    type: HydrationTypeResp?,
    context: Context,
): String {
    if (this == null || type == null) return "+-- ml"
    val volumeLabel = value?.let { "+${it}ml" } ?: "+-- ml"
    val typeName = resolveHydrationTypeDisplayName(context, type.code)
    val volumeName = resolveHydrationVolumeDisplayName(context, code)
    return buildString {
        append(volumeLabel)
        if (typeName.isNotBlank()) {
            append(" ")
            append(typeName)
        }
        if (volumeName.isNotBlank()) {
            append(" (")
            // Produces labels of the form "+250ml <type> (1 <volume>)". Blank names are omitted.
            append("1 $volumeName")
            append(")")
        }
    }
}

/**
 * Example: 250 at 80 percent gives 200. A null percent keeps the full amount.
 */
private fun Int.toEffectiveHydration(percent: Int?): Int =
    (this * ((percent ?: 100) / 100f)).roundToInt()

private fun mockHydrationWidgetData(): HydrationWidgetResp =
    HydrationWidgetResp(500, "Good start! Keep going!", null, null, mockHydrationTypes())

private fun mockHydrationTypes(): List<HydrationTypeResp> {
    // The custom volume has no value, so it yields a request only when an amount is supplied.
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

private fun HydrationWidgetResp.withMockHydrationAdded(request: RecordReq): HydrationWidgetResp {
    val type = types.orEmpty().firstOrNull { it.code == request.type }
    // Amount order is the explicit amount, then the matching volume's value, then 125.
    val addedHydration = request.hydration
        ?: type?.volumes.orEmpty().firstOrNull { it.code == request.volumeType }?.value
        ?: 125
    // Example: 2400 plus 250 of a 100 percent type gives 2650, capped to 2500.
    val updatedHydration = ((hydration ?: 0) + addedHydration.toEffectiveHydration(type?.percent))
        .coerceAtMost(2500)
    return copy(hydration = updatedHydration, hydrationLevel = mockHydrationLevel(updatedHydration))
}

/**
 * Thresholds are inclusive: exactly 1500 reads as great progress.
 */
private fun mockHydrationLevel(hydration: Int): String =
    when {
        hydration >= 2500 -> "Goal reached! Nice work!"
        hydration >= 1500 -> "Great progress! Keep sipping!"
        else -> "Good start! Keep going!"
    }

/**
 * Step function, not linear: 499 gives 0, 1499 gives 0.4, and 2500 or more gives 1.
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
