/*
 * Shows the hydration widget as a statistic card: a keyed effect loads today's total and the
 * visible drink types, quick-add buttons and a dialog submit records, and a successful submit
 * shows a toast, refetches the totals and may open the detail screen. All state lives in
 * remembered vars shared by the effects, the submit helper and the card's callbacks. Incrementing
 * reloadKey restarts the load, and two flags chain the toast and the delayed navigation. When the
 * server gives no data or no visible types, mock data and mock types fill the card.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

// A second copy of WellnessHydrationWidget's content, moved out of WellnessHydrationWidget.kt:
// the statistic-card version, built on navigation and card parts that are not in this tree
// (LocalAppNavController, Screen.HydrationDetail, WellnessStatisticCard, HydrationDialog).
// The widget's HubWidget Content is the copy that is built; this file stays out of the build.
    @Composable
    fun Content(
        widget: Widget,
        modifier: Modifier = Modifier,
    ) {
        // Null until a load succeeds; the card then reads mock data instead (see
        // displayHydrationData).
        var hydrationData by remember { mutableStateOf<HydrationWidgetResp?>(null) }
        var isLoading by remember { mutableStateOf(true) }
        var hydrationError by remember { mutableStateOf<String?>(null) }
        var hydrationTypes by remember { mutableStateOf<List<HydrationTypeResp>>(emptyList()) }
        // Null means no type is chosen yet; while the dialog is open, the effect below picks the
        // first displayed type.
        var selectedDialogTypeCode by remember { mutableStateOf<String?>(null) }
        var showHydrationDialog by remember { mutableStateOf(false) }
        var isSubmitting by remember { mutableStateOf(false) }
        var showHydrationLoggedToast by remember { mutableStateOf(false) }
        // Set only by a submit that closes the dialog, so quick adds never navigate.
        var navigateToDetailAfterToast by remember { mutableStateOf(false) }
        // Retry increments this (e.g. 0 to 1), which restarts the load effect keyed on it.
        var reloadKey by remember { mutableStateOf(0) }
        val navController = LocalAppNavController.current
        val context = LocalContext.current
        // Resolved here because stringResource can only be called during composition, not inside
        // the toast effect.
        val hydrationLogSavedText = stringResource(R.string.hydration_log_saved)
        val coroutineScope = rememberCoroutineScope()
        val widgetOption = widget

        LaunchedEffect(navigateToDetailAfterToast) {
            if (navigateToDetailAfterToast) {
                // The 1500 ms wait lets the toast show before leaving; clearing the flag restarts
                // this effect with false, which then does nothing.
                kotlinx.coroutines.delay(1500)
                navigateToDetailAfterToast = false
                showHydrationLoggedToast = false
                navController.navigate(Screen.HydrationDetail.route)
            }
        }

        LaunchedEffect(showHydrationLoggedToast) {
            if (showHydrationLoggedToast) {
                Toast.makeText(
                    context,
                    hydrationLogSavedText,
                    Toast.LENGTH_SHORT
                ).show()
                // Resetting the flag lets the next save flip it back to true; without this the key
                // would not change and a second save would show no toast.
                showHydrationLoggedToast = false
            }
        }

        // Runs when the widget enters composition and again on retry. A thrown error or an
        // unsuccessful response sets hydrationError; null data falls back to mock data.
        LaunchedEffect(reloadKey) {
            isLoading = true
            hydrationError = null
            try {
                val response = apiService.getHydrationWidget()

                if (response.success) {
                    response.data?.let {
                        hydrationData = it
                        val visibleTypes = it.visibleTypes()
                        // A reply whose visible type list is empty still gets mock types, so the
                        // quick-add row has entries.
                        hydrationTypes = visibleTypes.ifEmpty { mockHydrationTypes() }
                    } ?: run {
                        hydrationData = mockHydrationWidgetData()
                        hydrationTypes = mockHydrationTypes()
                    }
                } else {
                    hydrationError = "Could not load hydration data"
                }
            } catch (_: Exception) {
                hydrationError = "Could not load hydration data"
            } finally {
                isLoading = false
            }
        }

        LaunchedEffect(showHydrationDialog, hydrationTypes, selectedDialogTypeCode) {
            // If no type is displayed, the code stays null and selectedDialogType falls back to
            // the first effective type.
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
            // A second call while a request is pending returns at once; the finally block clears
            // the flag on success, failure or exception.
            if (isSubmitting) return
            isSubmitting = true

            coroutineScope.launch {
                try {
                    val response = apiService.createHydrationRecord(request)
                    if (response.success) {
                        // Quick adds pass closeDialogOnSuccess = false: they get the toast but
                        // stay on the hub with the dialog state untouched.
                        trackHydrationLogCreated(widgetOption.journeyViewCode)
                        showHydrationLoggedToast = true
                        if (closeDialogOnSuccess) {
                            navigateToDetailAfterToast = true
                        }
                        if (closeDialogOnSuccess) {
                            showHydrationDialog = false
                            selectedDialogTypeCode = null
                        }

                        // A failed or empty refresh keeps the current data. Exceptions from either
                        // call show a failure toast.
                        val refreshResponse = apiService.getHydrationWidget()
                        // An unsuccessful create reply skips this whole block silently; only
                        // thrown exceptions show the failure toast.
                        if (refreshResponse.success) {
                            refreshResponse.data?.let { refreshedData ->
                                // Keep the already known types when the refreshed widget has none
                                val resolvedTypes =
                                    if (refreshedData.types.isNullOrEmpty() && hydrationTypes.isNotEmpty()) {
                                        // E.g. a refresh with no types while three are known keeps
                                        // those three, so the quick-add row does not empty.
                                        refreshedData.copy(types = hydrationTypes)
                                    } else {
                                        refreshedData
                                    }
                                hydrationData = resolvedTypes
                                // If the refreshed data has no visible types, the current list is
                                // kept.
                                hydrationTypes = resolvedTypes.visibleTypes().ifEmpty { hydrationTypes }
                            }
                        }
                    }
                } catch (_: Exception) {
                    Toast.makeText(context, "Could not save your hydration log", Toast.LENGTH_SHORT).show()
                } finally {
                    isSubmitting = false
                }
            }
        }

        val displayHydrationData = hydrationData ?: mockHydrationWidgetData()
        // Order of preference is visible types of the loaded data, then the stored list, then mock
        // types.
        val displayHydrationTypes =
            hydrationData?.visibleTypes()
            ?.takeIf { it.isNotEmpty() }
            ?: hydrationTypes.ifEmpty { mockHydrationTypes() }
        // Uses the visible type list only; hidden types are left out.
        val effectiveTypes = displayHydrationTypes
        // Falls back to the first type when the code is null or no longer in the list.
        val selectedDialogType =
            effectiveTypes.firstOrNull { it.code == selectedDialogTypeCode } ?: effectiveTypes.firstOrNull()

        // A null hydration shows as 0 ml, and the drop progress is computed from that same value.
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
                reloadKey++
            },
            emptyLabel = "Tap + to log your hydration",
            quickAddTypes = effectiveTypes,
            onQuickAdd = { type ->
                val volume = type.defaultVolume()
                val request = type.toRecordReq(volume)
                if (volume?.code?.equals("custom", ignoreCase = true) == true) {
                    // A "custom" default volume needs an amount typed in, so it opens the dialog
                    // on this type instead of submitting; a null request otherwise does nothing.
                    selectedDialogTypeCode = type.code
                    showHydrationDialog = true
                } else if (request != null) {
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
            // onSubmit uses the default closeDialogOnSuccess, so a save from the dialog closes it
            // and opens the detail screen after the toast.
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
