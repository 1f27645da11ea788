/*
 * Renders the "my vouchers" screen: a category filter row above a paged list of ticket-shaped
 * voucher cards. RewardVouchersLandingRoute only wraps ShowRewardVoucherScreen. That function
 * collects the view model's rewardVoucher state and asks getRewardVouchers for page 0 whenever the
 * selected category changes, and for the next page when the load-more control under the last card
 * is used. Each successful response either replaces the local voucher list (page 0) or appends to
 * it (later pages). Enter and quit analytics events bracket the screen's time in composition.
 * ListRewardVoucher draws one card whose image tint and badges depend on validStatus.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.vouchers

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.R as CommonR
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucher
import com.dallefen.mindfulnesslibrary.network.entity.RewardsCategory
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.reward.land.HalfCircle
import com.dallefen.mindfulnesslibrary.ui.reward.land.VerticalDashedLine
import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherStateUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.dallefen.rewards.util.RewardConfig
import com.google.accompanist.flowlayout.FlowRow
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable. It fills the screen with a top-aligned Column and hands everything to
 * ShowRewardVoucherScreen, using the view model Koin resolves unless the caller passes one.
 */
@Composable
fun RewardVouchersLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: RewardLandingViewModel = koinViewModel()
) {
    val localContext = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShowRewardVoucherScreen(viewModel)
    }
}

/**
 * Owns all screen state in remembered holders, so the loaded list, page index and selection last
 * while this stays in composition and are rebuilt from page 0 after it leaves.
 */
@Composable
fun ShowRewardVoucherScreen(viewModel: RewardLandingViewModel) {
    val rewardVoucherUiState = viewModel.rewardVoucher.collectAsStateWithLifecycle()
    // Zero-based page index sent to getRewardVouchers. The success handler also reads it to choose
    // between replacing the list (0) and appending to it (any other value).
    val pageParams = remember {
        mutableStateOf(0)
    }
    // Total number of vouchers the server reports for the current filter. It is compared with the
    // loaded count to decide whether the load-more control appears.
    val totalCount = remember {
        mutableStateOf(0)
    }
    val localContext = LocalContext.current
    // The filter ids are -1, 0, 2 and 1, in display order, and each id goes to getRewardVouchers
    // as the filter argument. The titles are resolved once, because the list is remembered.
    val categories = remember {
        mutableStateOf(
            arrayListOf(
                RewardsCategory(
                    id = -1,
                    title = CVResources.cvString(CommonR.string.loyalty_voucherpage_category_all)
                ),
                RewardsCategory(
                    id = 0,
                    title = CVResources.cvString(CommonR.string.loyalty_voucherpage_category_available)
                ),
                RewardsCategory(
                    id = 2,
                    title = CVResources.cvString(CommonR.string.loyalty_voucherpage_category_expiring)
                ),
                RewardsCategory(
                    id = 1,
                    title = CVResources.cvString(CommonR.string.loyalty_voucherpage_category_expired)
                )
            )
        )
    }
    // Holds a Pair whose first value is an index and whose second is the category; it starts at
    // the first entry (id -1). The effect below is keyed on this Pair, so a new Pair that compares
    // equal to the current one does not trigger a reload.
    val selectCategory = remember {
        mutableStateOf(Pair(0, categories.value[0]))
    }
    // The list and the empty-state message are composed only while this is false. A successful
    // response sets it back to false.
    val showLoading = remember {
        mutableStateOf(false)
    }
    // Resets to page 0 before fetching, so the success handler clears the previous category's
    // cards instead of appending to them. A null category id falls back to 0.
    LaunchedEffect(selectCategory.value) {
        pageParams.value = 0
        viewModel.getRewardVouchers(
            pageParams.value,
            selectCategory.value.second.id ?: 0
        )
    }
    // Snapshot list, so adding or clearing vouchers recomposes the LazyColumn without any other
    // state change.
    val vouchers = remember {
        mutableStateListOf<RewardVoucher>()
    }
    // Captured on first composition only. The quit event uses it as the start time.
    val enterTime = remember {
        mutableStateOf(System.currentTimeMillis())
    }
    // The Unit key makes the enter event fire once when the screen joins composition and the quit
    // event once when it leaves. For example, entering at 10_000 ms and leaving at 25_000 ms logs
    // a duration of 15_000.
    DisposableEffect(Unit) {
        viewModel.sendEvent("rew-mycoupon-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose {
            viewModel.sendEvent(
                "rew-mycoupon-loaded",
                EventTypeEnum.QUIT.eventTypeCode,
                AnalyticsLog(duration = System.currentTimeMillis() - enterTime.value)
            )
        }
    }
    // Restarts for each new state value. Non-success states are ignored, so the list keeps its
    // previous contents while such a state is current.
    LaunchedEffect(rewardVoucherUiState.value) {
        if (rewardVoucherUiState.value is RewardVoucherStateUiState.Success) {
            showLoading.value = false
            (rewardVoucherUiState.value as RewardVoucherStateUiState.Success).data.let {
                // A null total becomes 0, which keeps the load-more control hidden.
                totalCount.value = it.total_count ?: 0
                // Reads pageParams as it stands when the response arrives. The category effect and
                // the load-more action both set it before their request, which is what makes this
                // branch match the request.
                if (pageParams.value == 0) {
                    // A null data list adds nothing, so an empty first page leaves vouchers empty
                    // and the NoData item is shown.
                    vouchers.clear()
                    vouchers.addAll(it.data ?: arrayListOf())
                } else {
                    vouchers.addAll(it.data ?: arrayListOf())
                }
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        contentAlignment = Alignment.TopStart
    ) {
        // The header's back action finishes the host Activity when the context is one; for any
        // other context it does nothing.
        CommonLayout(
            modifier = Modifier
                .background(CommonTheme.color.backgroundColorBgTertiary),
            appBar = {
                CVPageHeader(
                    modifier = Modifier
                        .background(CommonTheme.color.backgroundColorBgPrimary)
                        .containWindowInseTop(true),
                    titleName = cvStringResource(CommonR.string.loyalty_landingpage_my_vouchers),
                    titleColor = CommonTheme.color.textColorTextPrimary,
                    leftAction = { (localContext as? Activity)?.finish() },
                )
            },
        ) {
            // The first lazy item holds the top spacer and the category row. The voucher cards, or
            // the empty-state item, follow it.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    SpacerAppBarAndStatusBar()
                    // The callback stores the chosen Pair from RewardCategories in selectCategory.
                    // That change restarts the effect keyed on selectCategory, which refetches
                    // page 0 for the new filter.
                    RewardCategories(
                        selectCategory.value.second,
                        categories.value
                    ) { category ->
                        selectCategory.value = category
                    }
                }
                if (!showLoading.value) {
                    if (vouchers.isNotEmpty()) {
                        // Each card is followed by an 8dp gap. Cards are indexed straight into the
                        // snapshot list.
                        items(vouchers.size) { i ->
                            ListRewardVoucher(index = i, rewardVoucher = vouchers[i])
                            VerticalSpacer(8.dp)
                            // Load-more appears only under the last card and only while fewer
                            // vouchers are loaded than reported. For example, with total_count 25,
                            // ten loaded cards show it, and after a second page of ten (20 < 25)
                            // it still shows.
                            if (i == vouchers.size - 1 && vouchers.size < totalCount.value) {
                                // Increments the page before requesting it, so the response lands
                                // in the append branch of the success handler.
                                LoadMore(loadMoreAction = {
                                    pageParams.value = pageParams.value + 1
                                    viewModel.getRewardVouchers(
                                        pageParams.value,
                                        selectCategory.value.second.id ?: 0
                                    )
                                })
                            }
                        }
                    } else {
                        // Shown when not loading and no vouchers are held. This covers an empty
                        // first page and a filter with no results.
                        item {
                            NoData(R.string.loyalty_voucherpage_empty)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one voucher as a tappable ticket. For validStatus 1 the image is grayscale and an
 * expired-on badge appears under the badge row. For 2 a warning badge and a valid-till badge
 * appear. For 0 only the valid-till badge appears. Any other value shows no badge.
 */
@Composable
fun ListRewardVoucher(
    index: Int,
    rewardVoucher: RewardVoucher
) {
    val localContext = LocalContext.current
    // Saturation 0 removes all color. The matrix is rebuilt on each recomposition of the card, but
    // only status 1 uses it.
    val grayscaleMatrix = ColorMatrix().apply {
        setToSaturation(0f)
    }
    Row(
        modifier = Modifier
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(vertical = 16.dp)
            .onClick {
                // A null userCouponCode is passed to the detail screen as an empty string.
                RewardConfig.startRewardVouchersDetailActivity(
                    localContext,
                    rewardVoucher.userCouponCode ?: ""
                )
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two half circles are pushed 12dp outward past the card's left and right edges,
        // forming notches at each end.
        Box(modifier = Modifier.offset(x = (-12).dp), contentAlignment = Alignment.TopStart) {
            HalfCircle(isLeft = true)
        }
        HorizontalSpacer(4.dp)
        // The image model is given as a lambda, so the thumbnail is read when GlideImage requests
        // it. Only status 1 gets the grayscale filter; every other status uses default options.
        GlideImage(
            modifier = Modifier.size(80.dp),
            imageModel = { rewardVoucher.thumbnail },
            imageOptions =
                when (rewardVoucher.validStatus) {
                    1 -> ImageOptions(colorFilter = ColorFilter.colorMatrix(grayscaleMatrix))
                    else -> ImageOptions()
                }
        )
        HorizontalSpacer(16.dp)
        // The dashed line separates the image block from the text column, with 16dp of space on
        // each side.
        VerticalDashedLine()
        HorizontalSpacer(16.dp)
        // weight(1F) gives the text column all the width left after the fixed-size image, spacers
        // and half circles.
        Column(
            modifier = Modifier
                .weight(1F)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = rewardVoucher.name ?: "",
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmSemiBold
            )
            VerticalSpacer(12.dp)
            // Badges wrap onto a new line when they don't fit, with 4dp spacing on both axes.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth(),
                crossAxisSpacing = 4.dp,
                mainAxisSpacing = 4.dp
            ) {
                // Only status 2 gets the warning-colored badge with its icon.
                when (rewardVoucher.validStatus) {
                    2 -> {
                        Row(
                            modifier = Modifier
                                .background(
                                    CommonTheme.color.backgroundColorBgWarningSolid,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                                )
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                modifier = Modifier.size(16.dp),
                                painter = painterResource(id = R.drawable.icon_reward_warn),
                                contentDescription = ""
                            )
                            Text(
                                modifier = Modifier,
                                text = CVResources.cvString(R.string.loyalty_voucherpage_category_expiring),
                                color = CommonTheme.color.textColorTextWhite,
                                style = CommonTheme.typography.text2XsMedium
                            )
                        }
                    }

                    else -> {

                    }
                }
                when (rewardVoucher.validStatus) {
                    // Statuses 0 and 2 show the valid-till date. For status 2 this badge follows
                    // the warning badge in the same flow row.
                    0, 2 -> {
                        Row(
                            modifier = Modifier
                                .background(
                                    CommonTheme.color.backgroundColorBgBrandSolid,
                                    RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                                )
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                modifier = Modifier.size(16.dp),
                                painter = painterResource(R.drawable.icon_reward_time),
                                tint = CommonTheme.color.foregroundColorFgWhite,
                                contentDescription = ""
                            )
                            HorizontalSpacer(2.dp)
                            // The valid_till template is filled through String.format with
                            // validTo, converted from the "yyyy-MM-dd'T'HH:mm:ss" input pattern to
                            // TimeUtils.pattern_dd_MM_yyyy.
                            Text(
                                modifier = Modifier,
                                text = String.format(
                                    cvStringResource(CommonR.string.loyalty_voucherpage_valid_till),
                                    TimeUtils.formatDate(
                                        rewardVoucher.validTo ?: "",
                                        "yyyy-MM-dd'T'HH:mm:ss", TimeUtils.pattern_dd_MM_yyyy
                                    )
                                ),
                                color = CommonTheme.color.textColorTextWhite,
                                style = CommonTheme.typography.text2XsMedium
                            )
                        }
                    }

                    else -> {

                    }
                }
            }
            // The expired badge sits outside the FlowRow, so for status 1 it appears below the
            // empty badge row instead of inside it.
            when (rewardVoucher.validStatus) {
                1 -> {
                    // Three layers give the badge its look: the Surface supplies the 1dp border,
                    // the Box the brand-colored ring, and the inner Row the secondary fill.
                    Surface(
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                        border = BorderStroke(1.dp, CommonTheme.color.borderColorBorderPrimary)
                    ) {
                        val badgeModifier = Modifier
                            .background(
                                CommonTheme.color.backgroundColorBgBrandPrimary,
                                RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                            )
                        Box(
                            modifier = badgeModifier.padding(horizontal = 4.dp, vertical = 2.dp),
                            contentAlignment = Alignment.Center // 内容内部居中
                        ) {
                            Row(
                                modifier = Modifier
                                    .background(
                                        CommonTheme.color.backgroundColorBgSecondary,
                                        RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                                    )
                                    .padding(horizontal = 4.dp, vertical = 2.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    modifier = Modifier.size(16.dp),
                                    painter = painterResource(R.drawable.icon_reward_time),
                                    tint = CommonTheme.color.foregroundColorFgTertiary,
                                    contentDescription = ""
                                )
                                HorizontalSpacer(2.dp)
                                // Unlike the valid-till badge, this text passes the formatted date
                                // as a format argument of cvString rather than through
                                // String.format.
                                Text(
                                    modifier = Modifier,
                                    text = CVResources.cvString(
                                        R.string.loyalty_voucherpage_expired_on,
                                        TimeUtils.formatDate(
                                            rewardVoucher.validTo ?: "",
                                            "yyyy-MM-dd'T'HH:mm:ss", TimeUtils.pattern_dd_MM_yyyy
                                        )
                                    ),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.text2XsMedium
                                )
                            }
                        }
                    }
                }
            }
        }
        // The 12dp gap mirrors the left side before the right half circle, which is offset outward
        // by the same amount.
        HorizontalSpacer(12.dp)
        Box(modifier = Modifier.offset(x = 12.dp), contentAlignment = Alignment.TopStart) {
            HalfCircle(isLeft = false)
        }
    }
}
