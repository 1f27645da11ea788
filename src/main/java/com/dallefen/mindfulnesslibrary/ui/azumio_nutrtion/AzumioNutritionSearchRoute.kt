/*
 * Runs a food search screen in Jetpack Compose, built from a search field, a suggestion overlay
 * and a content area below it. Typed text in query drives a debounced suggestion lookup through
 * viewModel.getFoodSearch1. Submitting a term through performSearch records it in searchKey and
 * calls viewModel.getSearchList, and NutritionSearchContentRoute renders the outcome from
 * foodSearchUIState. A Success in foodDetailState is handed to NutritionUtil.addFood, then the
 * detail activity is started. The camera button passes through a permission request before the
 * camera activity is started, and a settings dialog appears on denial.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.KYIconLight
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.nutrition.OpenCameraPremission
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.ralravio.cvresource.compose.cvPluralStringResource
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Owns the search text state and passes typeCode, groupCode and journeyViewCode through unchanged
 * to the detail and camera activity launches.
 */
@Composable
fun AzumioNutritionSearchRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    viewModel: AzumioNutritionViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val localFocusManager = LocalFocusManager.current
    // Feeds the LaunchedEffect below, which turns a Success into navigation and an Error into the
    // pending error.
    val foodDetailsState = viewModel.foodDetailState.collectAsStateWithLifecycle()

    val foodSearchUIState = viewModel.foodSearchUIState.collectAsStateWithLifecycle()
    // query is the live field text and searchKey is the last submitted term; they differ while
    // typing and become equal after performSearch, which stops suggestions for a submitted term.
    val query = rememberSaveable { mutableStateOf("") }
    val searchKey = rememberSaveable {
        mutableStateOf("")
    }
    // Suggestion strings for the current query; the overlay shows only while this list is
    // non-empty.
    val foodList = rememberSaveable {
        mutableStateOf(listOf<String>())
    }

    // Set true when the field gains focus while empty and reset only by performSearch, so clearing
    // the text later does not switch back to results.
    val isShowHistory = rememberSaveable {
        mutableStateOf(false)
    }

    // Set on every edit and cleared by performSearch; the overlay needs both this flag and a
    // non-empty foodList.
    val isShowSearchExpand = rememberSaveable {
        mutableStateOf(false)
    }

    // Plain remember rather than rememberSaveable, so a pending error is not kept across activity
    // recreation.
    val error = remember {
        mutableStateOf<Throwable?>(null)
    }
    // Identity of the last detail state already handled, kept across recreation.
    val handledDetail = rememberSaveable {
        mutableStateOf(0)
    }
    // ProcessError is composed only in a pass where error is non-null; clearing it right after
    // schedules a recomposition that omits it.
    if (error.value != null) {
        // Show the pending error once, then clear it
        ProcessError(
            foodDetailsState.value,
            scaffoldState,
            error.value!!
        )
        error.value = null

    }
    // Keyed on the state object, so it runs for each new emission and again whenever this
    // composable re-enters composition with the same state.
    LaunchedEffect(foodDetailsState.value) {
        when (val state = foodDetailsState.value) {
            is SearchFoodNutritionUiState.Error -> {
                // A null exception is replaced with a bare Throwable so the non-null check above
                // still fires.
                error.value = state.exception ?: Throwable()
            }

            is SearchFoodNutritionUiState.Success -> {
                // After a configuration change the ViewModel's flow still holds the same Success
                // instance with the same identity hash, and the saved hash makes the effect return
                // instead of adding the food again and opening a second detail screen.
                if (handledDetail.value == System.identityHashCode(state)) return@LaunchedEffect
                handledDetail.value = System.identityHashCode(state)
                val foodSearchDetail = state.data
                // The food is handed to NutritionUtil.addFood before the activity starts; the
                // activity itself receives only the labelId, searchKey, an empty string and the
                // three codes.
                NutritionUtil.addFood(
                    foodSearchDetail.unitBean,
                    foodSearchDetail.foodItem,
                )
                WellnessTool.startAzumioNutritionDetailActivity(
                    context,
                    foodSearchDetail.unitBean.labelId,
                    searchKey.value,
                    "",
                    typeCode,
                    groupCode,
                    journeyViewCode
                )
            }

            else -> {}
        }
    }
    // Reloads history on every onStart, including the return from the detail or camera activity.
    LifecycleEffect(
        onStart = {
            viewModel.searchHistory()
        }
    )

    // Debounced suggestion lookup while the user types
    LaunchedEffect(query.value) {
        // Typing another character changes the effect key and cancels this run during the delay,
        // so only text left unchanged for 300 ms is looked up. The submitted term is skipped:
        // after performSearch("apple") both values equal "apple" and the else branch clears
        // foodList.
        if (query.value.length > 0 && query.value != searchKey.value) {
            delay(300)
            try {
                // The callback's first argument is ignored. Exceptions thrown by the call are
                // printed and leave foodList unchanged.
                viewModel.getFoodSearch1(query.value) { _, searchOptions ->
                    foodList.value = searchOptions
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Reached for empty text or text equal to the submitted term.
            foodList.value = listOf()
        }
    }

    // Ignores empty keys. Setting searchKey and query to the same value makes the query effect
    // clear suggestions instead of fetching. Clearing focus closes the keyboard, and getSearchList
    // delivers its result through foodSearchUIState.
    fun performSearch(key: String) {
        if (key.isNotEmpty()) {
            isShowSearchExpand.value = false
            isShowHistory.value = false
            searchKey.value = key
            query.value = key
            localFocusManager.clearFocus()
            viewModel.getSearchList(key)
        }
    }

    // Paints the tertiary background behind the whole layout, including the area under the app
    // bar.
    Box(Modifier.fillMaxSize().background(
        color = CommonTheme.color.backgroundColorBgTertiary,
    )){

    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(
                cvStringResource(R.string.nutrition_tracker_history_add_food),
                CommonTheme.color.textColorTextPrimary,
                leftAction = {
                    composeNavigator.navigateUp()
                },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            )
        }
    ) {
        // A tap anywhere in the column clears focus and closes the keyboard.
        Column(
            Modifier.fillMaxWidth().onClick {
                localFocusManager.clearFocus()
            }
        ) {
            SpacerAppBarAndStatusBar()
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            ) {
                Surface(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    border = BorderStroke(
                        1.dp,
                        CommonTheme.color.borderColorBorderBrandSolid,
                    ),
                ) {
                    // Editing re-enables the overlay after a search. History appears only when
                    // focus is gained on empty text, and any keyboard action submits the field's
                    // current text.
                    CustomTextField(
                        value = query.value,
                        onValueChange = {
                            query.value = it
                            isShowSearchExpand.value = true
                        },
                        onFocusChanged = { focused ->
                            if (focused && query.value.isEmpty()) {
                                isShowHistory.value = true
                            }
                        },
                        keyboardActions = { performSearch(it) }
                    )
                }
            }
            // The overlay is declared after the content, so it draws on top of the results or
            // history.
            Box(
                Modifier.fillMaxWidth()
            ) {
                // A null state from the flow is treated as Idle.
                NutritionSearchContentRoute(
                    viewModel = viewModel,
                    composeNavigator = composeNavigator,
                    showHistory = isShowHistory.value,
                    searchKey = searchKey.value,
                    typeCode = typeCode,
                    groupCode = groupCode,
                    journeyViewCode = journeyViewCode,
                    foodSearchUIState = foodSearchUIState.value ?: FoodSearchDataInfoUiState.Idle,
                )
                if (isShowSearchExpand.value && foodList.value.isNotEmpty()) {
                    NutritionExpandTextRoute(
                        temperature = query.value,
                        data = foodList.value
                    ) { it2 ->
                        performSearch(it2)
                    }
                }
            }
        }
    }
}
}

/**
 * Shows suggestions in a fixed 300 dp box. A tap calls onChange only when the item differs from
 * the current text (temperature), so tapping text identical to what is typed does nothing.
 */
@Composable
private fun NutritionExpandTextRoute(
    temperature: String,
    data: List<String>,
    onChange: (String) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth().height(300.dp).padding(horizontal = 16.dp, vertical = 6.dp)
    ){
        Surface(
            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
            border = BorderStroke(
                1.dp,
                CommonTheme.color.borderColorBorderBrandSolid,
            ),
        ) {
            LazyColumn(
                Modifier.background(CommonTheme.color.backgroundColorBgPrimary),
                contentPadding = PaddingValues(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(1.dp)
            ) {
                // Items have no keys, so rows are matched by position when the list changes.
                items(data) { item ->
                    Text(
                        text = item,
                        modifier = Modifier.fillMaxWidth().clickable {
                            if (temperature != item) {
                                onChange(item)
                            }
                        })

                }

            }
        }
    }
}

/**
 * Chooses between a loading indicator and a column holding either history or search results above
 * a camera button, and hosts the permission-denied dialog.
 */
@Composable
fun NutritionSearchContentRoute(
    viewModel: AzumioNutritionViewModel,
    composeNavigator: AppComposeNavigator,
    showHistory: Boolean,
    searchKey: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    foodSearchUIState: FoodSearchDataInfoUiState,
) {
    val historyUIState = viewModel.foodHistoryList.collectAsStateWithLifecycle()
    // Keeps the last successful history list; loading or error states leave it unchanged instead
    // of emptying it.
    val historyData = remember {
        mutableStateOf(listOf<FoodHistoryBean>())
    }
    LaunchedEffect(historyUIState.value) {
        when (val state = historyUIState.value) {
            is FoodHistoryListStateUiState.Success -> {
                historyData.value = state.data.list
            }

            else -> {
                // No operation needed for other states
            }
        }
    }
    val permissions =
        remember {
            mutableStateOf(listOf<String>(Manifest.permission.CAMERA))
        }
    val permissionState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.CAMERA)
    )

    val context = LocalContext.current

    // Set to "camera" by the button before the permission check, then read by the launcher result
    // when starting the camera activity.
    val entryType = remember {
        mutableStateOf("")
    }
    // Controls the settings dialog; saveable so an open dialog survives rotation.
    val isOpenCameraPermission = rememberSaveable {
        mutableStateOf(false)
    }

    // The camera opens only when every entry in the result map is granted; an empty map counts as
    // not granted. Any denial shows the settings dialog instead.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { isGranted ->
            var allIsNotEmpty = isGranted.isNotEmpty();
            isGranted.map { it ->
                if (!it.value) {
                    allIsNotEmpty = false
                }
            }
            if (allIsNotEmpty) {
                WellnessTool.startAzumioNutritionCameraActivity(
                    context = context,
                    entryType = entryType.value,
                    groupCode = groupCode,
                    journeyViewCode = journeyViewCode
                )
                isOpenCameraPermission.value = false
            } else {
                isOpenCameraPermission.value = true
            }
        }
    )

    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
    ) {
        // Local copy of the search results. Only Success replaces it and only Empty clears it;
        // other states keep the previous results.
        val listDataInfo = remember {
            mutableStateListOf<PassioFoodDataInfo>()
        }
        // Keyed on the state object, so each new Success refills the list even when its results
        // match the previous one.
        LaunchedEffect(foodSearchUIState) {
            when (foodSearchUIState) {
                is FoodSearchDataInfoUiState.Success -> {
                    listDataInfo.clear()
                    listDataInfo.addAll(foodSearchUIState.data.result)
                }

                is FoodSearchDataInfoUiState.Empty -> {
                    listDataInfo.clear()
                }

                else -> {}
            }
        }
        // While loading, the indicator replaces the whole content, including the camera button.
        when (foodSearchUIState) {
            is FoodSearchDataInfoUiState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(color = Color.Transparent, RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)), contentAlignment = Alignment.Center
                ) {
                    AghLoadingIndicator(Modifier.size(32.dp))
                }

            }

            else -> {
                Column(
                    Modifier.fillMaxSize()
                ) {
                    // weight(1f) gives the list whatever height remains above the 56 dp button and
                    // the 40 dp spacer.
                    Box(modifier = Modifier.weight(1f)) {
                        if (showHistory) {
                            SearchHistoryRoute(
                                viewModel = viewModel,
                                list = historyData.value,
                                groupCode = groupCode,
                                journeyViewCode = journeyViewCode
                            )
                        } else {
                            // toList passes a plain snapshot of the state list to the child.
                            SearchResultRoute2(
                                viewModel = viewModel,
                                composeNavigator = composeNavigator,
                                searchKey = searchKey,
                                typeCode = typeCode,
                                groupCode = groupCode,
                                journeyViewCode = journeyViewCode,
                                data = listDataInfo.toList(),
                            )
                        }
                    }

                    // The callback receives a nullable flag; only true opens the dialog, and null
                    // or false closes it.
                    Column(
                        Modifier.height(56.dp).fillMaxWidth().singleClick {
                            entryType.value = "camera"
                            checkAzumioPermission(
                                permissionState,
                                { shouldOpen ->
                                    isOpenCameraPermission.value =
                                        shouldOpen == true
                                },
                                launcher,
                                permissions,
                                context,
                                entryType.value,
                                groupCode = groupCode,
                                journeyViewCode = journeyViewCode
                            )
                        },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        KYIconLight(
                            CommonTheme.color.backgroundColorBgBrandSolid,
                            CommonTheme.color.foregroundColorFgWhite,
                            KYIconLight.Size.buttonRadiusFull,
                            painterResource(com.dallefen.mindfulnesslibrary.R.drawable.icon_nutrition_camera_01)
                        )
                    }
                    VerticalSpacer(40.dp)
                }
            }
        }
        // The first action casts context to AppCompatActivity, so this screen must be hosted in
        // one or the cast throws. Both actions close the dialog.
        if (isOpenCameraPermission.value) {
            OpenCameraPremission(
                {
                    DialogUtils.openAppSettings(context as AppCompatActivity)
                    isOpenCameraPermission.value = false

                },
                {
                    isOpenCameraPermission.value = false
                }

            )
        }

    }
}

/**
 * Renders nothing for an empty list, so with no history the area stays blank.
 */
@Composable
fun SearchHistoryRoute(
    viewModel: AzumioNutritionViewModel,
    list: List<FoodHistoryBean>,
    groupCode: String,
    journeyViewCode: String,
) {

    if (list.isNotEmpty()) {
        Column(
            Modifier.fillMaxWidth()
        ) {
            VerticalSpacer(40.dp)
            Text(
                cvStringResource(R.string.nutrition_tracker_history_section_header),
                color = CommonTheme.color.textColorTextSecondary,
                style = CommonTheme.typography.textXsRegular
            )
            VerticalSpacer(6.dp)
            val context = LocalContext.current
            LazyColumn(
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(1.dp)
            ) {
                // Each row gets the whole list plus its index rather than the item alone.
                itemsIndexed(list) { index, _ ->
                    searchHistoryItem(
                        list,
                        context,
                        groupCode,
                        journeyViewCode,
                        index
                    )
                }

            }
        }
    }
}

/**
 * An empty list shows SearchEmptyRoute with a no-op action. Otherwise the header plural uses the
 * size as both quantity and argument; for example, 3 results pass 3 and 3.
 */
@Composable
fun SearchResultRoute2(
    viewModel: AzumioNutritionViewModel,
    composeNavigator: AppComposeNavigator,
    searchKey: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    data: List<PassioFoodDataInfo>,
) {
    val context = LocalContext.current
    if (data.isEmpty()) {
        SearchEmptyRoute({

        })
    } else {
        Column(
            Modifier.fillMaxWidth()
        ) {
            VerticalSpacer(40.dp)
            Text(
                cvPluralStringResource(R.plurals.nutrition_searchpage_results_found, if (data.size < 1) 1 else data.size, data.size),
                color = CommonTheme.color.textColorTextBrandPrimary,
                style = CommonTheme.typography.textXsRegular,
            )
            VerticalSpacer(6.dp)
            AzumioSearchListRoute2(
                viewModel,
                searchKey,
                data,
                typeCode,
                groupCode,
                journeyViewCode
            )
        }
    }

}

/**
 * The tip text passes 0 as both the quantity and the format argument.
 */
@Composable
fun SearchEmptyRoute(
    confirmAction: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GlideImage(
            imageModel = { searchEmptyImageModel() },
            modifier = Modifier.size(180.dp)
        )
        Text(
            text = cvPluralStringResource(R.plurals.nutrition_searchpage_result_tips, 0, 0),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp), // 需要撑满宽度以实现居中
            color = CommonTheme.color.textColorTextDisabled,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular,
        )

    }
}

/**
 * Wraps BasicTextField as a single-line field. The clear icon shows only while focused with text,
 * and any IME action hands the current value to keyboardActions.
 */
@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "",
    onFocusChanged: (Boolean) -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions:  (String) -> Unit = {}
) {
    val focusState = remember { mutableStateOf(false) }
    // Recomputed on every composition from the focus flag and the current value.
    val iconVisible = focusState.value && value.length > 0

    val style = (CommonTheme.typography.textSmRegular).copy(color = CommonTheme.color.textColorTextPrimary)

    // KeyboardActions with onAny means Done, Search, Go or any other IME action submits.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier =  modifier.padding(start=10.dp).onFocusChanged { it ->
            focusState.value = it.isFocused
            // Local focus is stored before the caller is told, so the icon and the caller's
            // handler see the same focus change.
            onFocusChanged(it.isFocused)
        },
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onAny = { keyboardActions(value) }), // 处理键盘动作
        singleLine = true,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.weight(1f)){
                    // With the default empty hint nothing is drawn here.
                    if (value.isEmpty() && hint.isNotEmpty()) {
                        Text(
                            text = hint,
                            color = CommonTheme.color.textColorTextPlaceholder,
                            style =  (CommonTheme.typography.textXsRegular)
                        )
                    }
                innerTextField()

                }


                if (iconVisible) {
                    Image(
                        painter = painterResource(id = com.dallefen.lib_common.R.drawable.ic_delete_gray),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp).onClick {
                            // In the search route, clearing sets query to "" and re-enables the
                            // overlay, and the query effect then empties foodList.
                            onValueChange("")
                        }
                    )
                }
            }
        }
    )
}

/**
 * Rounds the outer corners of a grouped list. For example, with listSize 3, index 0 rounds the
 * top, index 2 the bottom and index 1 none; a listSize of 0 or 1 rounds all corners.
 */
@Composable
fun getListItemShape(index: Int, listSize: Int): Shape {
    return when {
        listSize <= 1 -> RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
        index == 0 -> RoundedCornerShape(
            topStart = CommonTheme.spacing.radiusRadius2Xl,
            topEnd = CommonTheme.spacing.radiusRadius2Xl,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )

        index == listSize - 1 -> RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomStart = CommonTheme.spacing.radiusRadius2Xl,
            bottomEnd = CommonTheme.spacing.radiusRadius2Xl
        )

        else -> RoundedCornerShape(0.dp)
    }
}
