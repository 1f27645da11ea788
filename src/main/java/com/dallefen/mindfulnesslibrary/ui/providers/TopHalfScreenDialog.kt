/*
 * Shows a filter panel that slides down over the top half of the screen so the user can pick a
 * country and then one of its cities. TopHalfScreenDialog reads country and city lists from the
 * view model's state flows, keeps the pending choice in local state seeded from the view model's
 * preselected values, and calls getProviderCity whenever the city list must follow a country.
 * CountryItem and CityItem draw the rows of the two columns. Apply hands the pending pair to the
 * caller, while cancel and backdrop taps ask for the preselected country's cities again before
 * closing. MyScreen hosts the panel behind a button.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCity
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountryBean
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.uistate.ProviderCityBeanUiState
import com.dallefen.mindfulnesslibrary.uistate.ProviderCountryBeanUiState
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Nothing is drawn until the country state is Success and show is true. Selections made inside
 * stay local until Apply reports them through onApply.
 */
@Composable
fun TopHalfScreenDialog(
    show: Boolean,
    viewModel: ProvidersListViewModel,
    onDismiss: () -> Unit,
    onApply: (String, String) -> Unit
) {
    val countryState = viewModel.providerCountryState.collectAsState().value
    val cityState = viewModel.providerCityState.collectAsState().value
    // This list is not remembered, so it is rebuilt on every recomposition. It stays empty unless
    // the city state is Success, and the city column then shows no rows.
    val citiesOfSelectedCountry = mutableListOf<ProviderCity>()
    val allText = cvStringResource(R.string.network_widget_button_all)
    // Keyed on show, so each open or close re-seeds the pending choice from the view model's
    // preselected values. Choices left unapplied are dropped the next time the panel opens.
    val checkCountry = remember(show) { mutableStateOf(viewModel.preSelectedCountry.value) }
    val checkCity = remember(show) { mutableStateOf(viewModel.preSelectedCity.value) }
    // The Unit key runs this once, when the composable enters composition, not on every open.
    // Later reopenings rely on cancel and backdrop taps having already requested the preselected
    // country's cities.
    LaunchedEffect(key1 = Unit) {
        viewModel.getProviderCity(viewModel.preSelectedCountry.value)
    }
    // The city state is copied into the plain list on each recomposition. A new city emission
    // shows up because collectAsState recomposes this function.
    if (cityState is ProviderCityBeanUiState.Success) {
        val citiesRes = cityState.data.data
        citiesOfSelectedCountry.clear()
        citiesOfSelectedCountry.addAll(citiesRes)

    }
    // Loading or error country states render nothing at all, even when show is true.
    if (countryState is ProviderCountryBeanUiState.Success) {
        val countries = countryState.data
        if (show) {
            Popup(onDismissRequest = onDismiss) {
                // The Popup content leaves composition when show turns false, so slideIn starts
                // false again on every open. The first frame targets -1 and the effect then flips
                // the target to 0, which starts the slide.
                var slideIn by remember { mutableStateOf(false) }
                LaunchedEffect(Unit) { slideIn = true }
                // Animates from -1 (fully above) to 0 (in place) over 300 ms.
                val slideAnimation = animateFloatAsState(
                    targetValue = if (show && slideIn) 0f else -1f,
                    animationSpec = tween(300),
                    label = ""
                )
                // Measured height in pixels. It stays 0 until the first size callback, and the
                // offset is 0 until then.
                val dialogHeight = remember { mutableStateOf(0) }
                // The full-screen dimmed backdrop. Tapping outside the panel asks again for the
                // preselected country's cities, so the list matches the saved country on the next
                // open, and then closes.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                viewModel.getProviderCity(viewModel.preSelectedCountry.value)
                                onDismiss()
                            }
                        )
                ) {
                    // The panel fills the top half of the screen. Its own measured height drives
                    // the slide distance.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.5f)
                            .align(Alignment.TopCenter)
                            .onSizeChanged { dialogHeight.value = it.height }
                            .offset {
                                // Shifts the panel up by its own height times the animation value.
                                // For example, with a height of 800 px, -1 gives -800 (hidden
                                // above the top), -0.5 gives -400, and 0 leaves it in place.
                                IntOffset(0, (slideAnimation.value * dialogHeight.value).toInt())
                            }
                            .background(
                                color = CommonTheme.color.backgroundColorBgPrimary,
                                shape = RoundedCornerShape(
                                    bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                                    bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                                )
                            )
                            // Swallows taps so they don't reach the dimmed backdrop
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {}
                            )
                    ) {
                        // Header row that holds only the close button, aligned to the end.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            // The close button calls onDismiss only. Unlike Cancel and the
                            // backdrop, it does not request the preselected country's cities
                            // first.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .size(48.dp)
                                    .clip(
                                        RoundedCornerShape(
                                            CommonTheme.spacing.buttonRadiusRound
                                        )
                                    )
                                    .background(CommonTheme.color.backgroundColorBgTertiary)
                                    .clickable(onClick = { onDismiss() }),
                                contentAlignment = Alignment.Center
                            ) {
                                // The empty content description gives the close icon no spoken
                                // label.
                                Icon(
                                    painter = painterResource(id = com.dallefen.lib_common.R.drawable.icon_close),
                                    contentDescription = "",
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                            }
                        }
                        // weight(1f) lets the two lists take all the height left between the
                        // header and the button row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                        ) {
                            // The country column takes 40% of the width and the city column takes
                            // the remaining 60%.
                            LazyColumn(
                                modifier = Modifier
                                    .weight(0.4f)
                                    .fillMaxHeight()
                            ) {
                                // Tapping a different country resets the pending city to the view
                                // model's allString and requests that country's cities. Tapping
                                // the already selected country keeps the chosen city but still
                                // requests its cities.
                                items(countries.data) { country ->
                                    CountryItem(
                                        name = country.name,
                                        isSelected = checkCountry.value == country.name,
                                        onClick = {
                                            if (checkCountry.value != country.name) {
                                                // A city from the old country cannot stay selected
                                                // once the country changes.
                                                checkCity.value = viewModel.allString
                                            }
                                            checkCountry.value = country.name
                                            viewModel.getProviderCity(country.name)
                                        }
                                    )
                                }
                            }
                            // The cities come from whatever the city state last delivered, so they
                            // can lag briefly behind a newly tapped country.
                            LazyColumn(
                                modifier = Modifier
                                    .weight(0.6f)
                                    .fillMaxHeight()
                            ) {
                                // A city row counts as selected when its name equals the pending
                                // city. Rows with the same name would all highlight together.
                                items(citiesOfSelectedCountry) { city ->
                                    CityItem(
                                        name = city.name,
                                        isSelected = checkCity.value == city.name,
                                        onClick = { checkCity.value = city.name }
                                    )
                                }
                            }
                        }
                        // Cancel and Apply share the row equally, 8 dp apart.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Cancel drops the pending choice and restores the preselected
                            // country's city list before closing.
                            CVButton(
                                hierarchy = CVButton.Hierarchy.SecondaryGray,
                                size = CVButton.Size.lg,
                                text = cvStringResource(R.string.network_widget_button_cancel),
                                modifier = Modifier.weight(1f),
                                onClick = {
                                    viewModel.getProviderCity(viewModel.preSelectedCountry.value)
                                    onDismiss()
                                }
                            )
                            // Apply passes the pending country and city to the caller, then
                            // closes. This composable does not write them back to the view model's
                            // preselected values itself.
                            CVButton(
                                hierarchy = CVButton.Hierarchy.PrimaryBrand,
                                size = CVButton.Size.lg,
                                text = cvStringResource(R.string.network_widget_button_apply),
                                modifier = Modifier.weight(1f),
                                onClick = {
                                    onApply(checkCountry.value, checkCity.value)
                                    onDismiss()
                                }
                            )
                        }
                    }
                }

            }
        }
    }
}


/**
 * A selected row takes the panel's primary background and shows a brand-colored 10 dp bar at its
 * start. An unselected row paints both the row and the bar tertiary, so the bar blends in.
 */
@Composable
internal fun CountryItem(
    name: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The row is a fixed 54 dp tall, and clicks give no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .background(
                if (isSelected)
                    CommonTheme.color.backgroundColorBgPrimary
                else CommonTheme.color.backgroundColorBgTertiary
            )
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The side bar matches the row height, so it spans the whole row edge.
        Box(
            modifier = Modifier
                .background(
                    if (isSelected)
                        CommonTheme.color.backgroundColorBgBrandSolid
                    else CommonTheme.color.backgroundColorBgTertiary
                )
                .width(10.dp)
                .height(54.dp)
        )
        // Keeps the name clear of the side bar.
        HorizontalSpacer(CommonTheme.spacing.spacingXl)
        Text(
            text = name,
            modifier = Modifier
                .padding(vertical = CommonTheme.spacing.spacingMd),
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textXsBold
        )
    }
}

/**
 * City rows mark selection only through the text color, brand when selected and primary otherwise,
 * with no background change.
 */
@Composable
internal fun CityItem(
    name: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source survives recomposition of the row.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes after clickable, so the padded area is part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = { onClick() }
            )
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            color = if (isSelected) CommonTheme.color.textColorTextBrandPrimary else CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textSmRegular
        )
    }
}
// 主Composable函数，控制弹窗的显示
@Composable
fun MyScreen() {
    // 定义状态，控制弹窗显示与否
    var showDialog by remember { mutableStateOf(false) }
    // The view model is built directly and kept for as long as this screen stays in composition.
    val viewModel = remember { ProvidersListViewModel() }

    // 用一个Column布局形成页面
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // 按钮触发弹窗显示
        Button(onClick = { showDialog = true }) {
            // This label is the only text in the demo screen that does not come from a string
            // resource.
            Text("Open Dialog")
        }

        // 构造弹窗，并传入必要的参数
        TopHalfScreenDialog(
            show = showDialog,
            viewModel = viewModel,
            onDismiss = { showDialog = false },
            onApply = { country, city ->
                // 此处仅为示例，仅打印所选信息
                println("Applied Country: $country, City: $city")
            }
        )
    }
}
