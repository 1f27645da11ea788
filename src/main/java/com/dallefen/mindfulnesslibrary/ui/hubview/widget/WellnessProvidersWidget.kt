/*
 * Implements a hub widget that shows wellness providers, either as a static search banner or as a
 * list fetched from the server. fetchData runs first and returns a DataState. The caller then
 * passes its payload to Content as `data`. The widget type picks the branch in both methods: type
 * 1 yields the widget config and a banner, and any other type yields a ProviderListBean that
 * Content casts and lists. Both tappable entry points log an analytics event through the
 * Koin-provided MindfulnessLandingViewModel before opening compose page "631" with the same
 * parameter map.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderBanner
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.MindfulnessLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.providers.ProvidersItem
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds the widget's server-side configuration and the service used to load providers. `config` is
 * read by both fetchData and the navigation parameters in Content.
 */
class WellnessProvidersWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    /**
     * Never throws except for cancellation: every outcome, including a network failure or a
     * missing count, becomes Success or Error.
     */
    override suspend fun fetchData(): DataState<Any> {
        // Widget type 1 shows a search banner and needs no provider list
        if (config.config?.widgetType == 1) {
            // The payload is the widget config itself. Content's banner branch ignores `data`, so
            // this value only marks the load as successful.
            return DataState.Success(this.config)
        }
        return try {
            // Requests page 1, sized by displayedProviderCount; for example, a count of 3 asks for
            // three providers. If the count is null, `!!` throws a NullPointerException, which the
            // catch below turns into an Error.
            val response = apiService.getProviderSearch(1, config.config?.displayedProviderCount!!)
            // Success needs both the server's success flag and a non-empty provider list. A
            // successful response with an empty list still yields Error carrying response.message.
            if (response.success && response.data?.data?.isNotEmpty() == true) {
                DataState.Success(response.data!!)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of reporting it as an
            // ordinary Error state.
            if (e is CancellationException) throw e
            // Falls back to a fixed text when the exception has no message, such as a
            // NullPointerException from the `!!` above.
            DataState.Error(e.message ?: "Unknown error")
        }
    }

    /**
     * Draws a header row with the title and a "view all" link, then either the search banner or
     * the provider list. The branch depends on widgetOption's widget type, and `data` must match
     * what fetchData produced for that type.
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
        // The view model is used here only to send analytics events from the click handlers.
        val viewModel = koinViewModel<MindfulnessLandingViewModel>()
        // The composition's context is captured so the click lambdas can start the provider page.
        val context = LocalContext.current
        Column (
            modifier = Modifier
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The title is drawn only when getVisibleName returns non-null. Without it, the
                // spacer pushes the link to the end.
                widgetOption.getVisibleName()?.let {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f),
                        style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary)
                    )
                }
                // The title and this spacer both take weight 1f. They split the width left after
                // the link equally, so the title gets at most half of it.
                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = cvStringResource(id = R.string.network_widget_view_all),
                    style = CommonTheme.typography.textXsBold.copy(color = CommonTheme.color.textColorTextBrandPrimary),
                    modifier = Modifier.clickable {
                        // The event is sent before navigation, so a click is logged even if the
                        // page launch fails.
                        viewModel.sendEvent(
                            "network-hub-viewall-clicked",
                            EventTypeEnum.CLICK.eventTypeCode,
                            AnalyticsLog(journey_view_code = widgetOption.journeyViewCode)
                        )
                        // The values are normalized before being passed: a null displayCard
                        // becomes false, a null discountCardId becomes 0 and is converted to
                        // Double (for example, 12 becomes 12.0), and missing instructions or
                        // journeyViewCode become empty strings.
                        MainIndependentActivity.startComposePage(
                            context, "631", mapOf(
                                "groupCode" to groupId,
                                "instructions" to (config.instructions ?: ""),
                                "displayCard" to if (config.config?.displayCard == true) true else false,
                                "discountCardId" to (config.config?.discountCardId ?: 0).toDouble(),
                                "journeyViewCode" to (widgetOption.journeyViewCode ?: "")
                            )
                        )
                    }
                )
            }
            VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
            // This branch reads widgetOption.config, while fetchData reads this.config. The two
            // must agree on widget type for the cast in the else branch to hold.
            if (widgetOption.config?.widgetType == 1) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CommonTheme.color.backgroundColorBgPrimary,
                            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                        )
                        .borderBanner()
                        .padding(
                            horizontal = CommonTheme.spacing.spacingSpacingXl,
                            vertical = CommonTheme.spacing.spacingSpacingXl
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = cvStringResource(R.string.network_widget_search_providers),
                            style = CommonTheme.typography.textMdBold.copy(color = CommonTheme.color.textColorTextPrimary)
                        )
                        Text(
                            text = cvStringResource(R.string.network_widget_search_providers_by_text),
                            style = CommonTheme.typography.textXsRegular.copy(color = CommonTheme.color.textColorTextTertiary)
                        )
                        VerticalSpacer(CommonTheme.spacing.spacingSpacingLg)
                        // clickable comes after padding in the chain, so the horizontal padding
                        // strip inside the border does not react to taps.
                        Row(
                            modifier = Modifier
                                .border(
                                    1.dp,
                                    CommonTheme.color.borderColorBorderPrimary,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                                )
                                .height(40.dp)
                                .fillMaxWidth()
                                .padding(horizontal = CommonTheme.spacing.spacingSpacingLg)
                                .clickable {
                                    viewModel.sendEvent(
                                        "network-hub-search-clicked",
                                        EventTypeEnum.CLICK.eventTypeCode,
                                        AnalyticsLog(journey_view_code = widgetOption.journeyViewCode)
                                    )
                                    // Opens the same page with the same parameters as the "view
                                    // all" link. Only the logged event name differs.
                                    MainIndependentActivity.startComposePage(
                                        context, "631", mapOf(
                                            "groupCode" to groupId,
                                            "instructions" to (config.instructions ?: ""),
                                            "displayCard" to if (config.config?.displayCard == true) true else false,
                                            "discountCardId" to (config.config?.discountCardId
                                                ?: 0).toDouble(),
                                            "journeyViewCode" to (widgetOption.journeyViewCode ?: "")
                                        )
                                    )
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // An empty contentDescription means accessibility services skip the
                            // icon, leaving the adjacent text to describe the field.
                            Icon(
                                painter = painterResource(id = com.dallefen.cvdesign.R.drawable.food_search),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                                tint = CommonTheme.color.foregroundColorFgSecondary,

                                )
                            HorizontalSpacer(CommonTheme.spacing.spacingSpacingMd)
                            Text(
                                text = cvStringResource(R.string.network_widget_search),
                                style = CommonTheme.typography.textXsRegular.copy(color = CommonTheme.color.textColorTextPlaceholder)
                            )
                        }
                    }
                }
            } else {
                // The cast throws ClassCastException if `data` is not the ProviderListBean
                // returned by fetchData's list path.
                val providerList = data as ProviderListBean
                VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
                // heightIn gives the lazy list a finite maximum height of 5000 dp, so it does not
                // request unbounded height from the surrounding layout.
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 5000.dp)
                    .borderBanner()) {
                    // Items are addressed by index into providerList.data. The map and contact
                    // callbacks here only log analytics events; everything else the item does is
                    // handled inside ProvidersItem.
                    items(providerList.data.size) { item ->
                        ProvidersItem(
                            providerBean = providerList.data[item],
                            mapClick = {
                                viewModel.sendEvent(
                                    "network-hub-map-clicked",
                                    EventTypeEnum.CLICK.eventTypeCode,
                                    AnalyticsLog(journey_view_code = widgetOption.journeyViewCode)
                                )
                            },
                            contactClick = {
                                viewModel.sendEvent(
                                    "network-hub-contact-clicked",
                                    EventTypeEnum.CLICK.eventTypeCode,
                                    AnalyticsLog(journey_view_code = widgetOption.journeyViewCode)
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Emits no UI, so no placeholder is shown for this widget while fetchData is running.
     */
    @Composable
    override fun Skeleton() {

    }
}
