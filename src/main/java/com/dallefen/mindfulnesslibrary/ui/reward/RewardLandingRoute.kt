/*
 * Drives the reward market page from four view-model flows (points, categories, products and order
 * result), collected with lifecycle awareness, plus two local holders: the picked category and the
 * product awaiting confirmation. Entry seeds the "all" category and loads the categories and the
 * first page of products. Picking a category loads its products. Confirming a product places an
 * order, and a successful order both refreshes the list and opens the success dialog. The points
 * card and every product row read the same balance value, which falls back to an empty
 * RewardPoints until points load.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R as CommonR
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.NumberUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.network.entity.RewardProduct
import com.dallefen.mindfulnesslibrary.network.entity.RewardsCategory
import com.dallefen.mindfulnesslibrary.ui.reward.land.listRewardProduct
import com.dallefen.mindfulnesslibrary.ui.reward.vouchers.RewardCategories
import com.dallefen.mindfulnesslibrary.uistate.ListRewardsCategoryStateUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardProductStateUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardResultUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.dallefen.rewards.util.RewardConfig
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/** Products asked for per page of the market. */
private const val PRODUCT_PAGE = 10

/**
 * The reward market: the points the user holds, links to the vouchers and the points history, the
 * categories ("all" first) and their products. A product the points cover can be redeemed; after a
 * redemption the points and the list are loaded again, so the balance shown drops by its price.
 */
@Composable
fun RewardLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: RewardLandingViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val points by viewModel.rewardPoints.collectAsStateWithLifecycle()
    val categories by viewModel.rewardCategory.collectAsStateWithLifecycle()
    val products by viewModel.rewardProduct.collectAsStateWithLifecycle()
    val orderResult by viewModel.rewardOrderResult.collectAsStateWithLifecycle()
    // Holds the picked pair; its second part is the category whose products are shown, and it is
    // null until the user picks one.
    val selectCategory = remember { SelectCategoryStateFactory() }
    // Product whose redeem dialog is open; null keeps the dialog closed.
    val confirmProduct = remember { mutableStateOf<RewardProduct?>(null) }

    // Runs once on entry: the "all" entry is registered before the categories are fetched, and the
    // first products are requested for category 0.
    LaunchedEffect(Unit) {
        // The "all" entry stands first; category 0 asks the market for every product.
        viewModel.setAllRewardProduct(
            RewardsCategory(id = 0, title = CVResources.cvString(CommonR.string.loyalty_landingpage_all_rewards))
        )
        viewModel.getRewardCategory()
        viewModel.getRewardProduct(0, PRODUCT_PAGE, 0)
    }
    // The enter event is sent once on entry, and onClear runs when the page leaves composition.
    DisposableEffect(Unit) {
        viewModel.sendEvent("rew-landing-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose { viewModel.onClear() }
    }
    // A finished order reloads the balance, then the products of the category shown.
    LaunchedEffect(orderResult) {
        if (orderResult is RewardResultUiState.Success) {
            // The id is the picked category's, or 0 when none was picked or it has no id. For
            // example, after picking a category with id 5, a redemption refreshes category 5.
            viewModel.refreshRewardProduct(0, PRODUCT_PAGE, selectCategory.value.second?.id ?: 0)
        }
    }

    // Any state other than Success, whether loading or failed, shows a default RewardPoints, so
    // the balance and the redeem check use its values until points arrive.
    val available = (points as? RewardPointsStateUiState.Success)?.data ?: RewardPoints()
    // Back finishes the activity when the context is one; otherwise it pops the navigator's back
    // stack.
    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(CommonR.string.loyalty_landingpage_rewards),
                modifier = Modifier.containWindowInseTop(true),
                leftAction = { (context as? Activity)?.finish() ?: composeNavigator.popBackStack() },
            )
        },
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                VerticalSpacer(80.dp)
                RewardPointsCard(available)
            }
            val categoryList = (categories as? ListRewardsCategoryStateUiState.Success)?.data?.list
            // The category row is left out when categories have not loaded or the list is empty.
            if (!categoryList.isNullOrEmpty()) {
                item {
                    // Until the user picks one, the first entry of the list is shown as selected.
                    RewardCategories(
                        selectCategory.value.second ?: categoryList.first(),
                        categoryList
                    ) { picked ->
                        selectCategory.value = picked
                        // A pick stores the pair and loads that category's products, using 0 when
                        // the category has no id.
                        viewModel.getRewardProduct(0, PRODUCT_PAGE, picked.second.id ?: 0)
                    }
                }
            }
            // Product states other than Success give an empty list, so only the top card, the
            // categories and the bottom spacer remain.
            val productList = (products as? RewardProductStateUiState.Success)?.data?.data.orEmpty()
            items(productList) { product ->
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                    // A product's callback only opens the confirmation; no order is placed until
                    // the dialog button is pressed.
                    listRewardProduct(available, product) { confirmProduct.value = it }
                }
            }
            item { VerticalSpacer(130.dp) }
        }
    }

    confirmProduct.value?.let { product ->
        val enough = (product.price ?: 0) <= (available.availablePoints ?: 0)
        // The text joins the available-points label, a space and the formatted balance. The dialog
        // stays open while the button is disabled, and pressing redeem clears the product before
        // ordering, so the dialog closes at once.
        AlertDialog(
            onDismissRequest = { confirmProduct.value = null },
            title = { Text(product.name.orEmpty()) },
            text = {
                Text(
                    cvStringResource(CommonR.string.loyalty_redeem_popup_available_point_v2, GlobalConfiguration.rewardUnit) +
                            " " + with(NumberUtils) { available.availablePoints.toThousands() }
                )
            },
            confirmButton = {
                TextButton(
                    enabled = enough,
                    onClick = {
                        confirmProduct.value = null
                        viewModel.setRewardOrder(product)
                    }
                ) { Text(cvStringResource(CommonR.string.loyalty_redeem_popup_button_redeem)) }
            },
        )
    }
    // Shown for as long as orderResult is Success. Both dismissing and the "my voucher" button
    // call onClear, and the button then opens the vouchers activity.
    if (orderResult is RewardResultUiState.Success) {
        AlertDialog(
            onDismissRequest = { viewModel.onClear() },
            title = { Text(cvStringResource(CommonR.string.loyalty_redeem_popup_redemption_successful)) },
            text = { Text(cvStringResource(CommonR.string.loyalty_redeem_popup_redemption_successful_desc)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.onClear()
                    RewardConfig.startRewardVouchersActivity(context)
                }) { Text(cvStringResource(CommonR.string.loyalty_redeem_popup_button_my_voucher)) }
            },
        )
    }
}

/** Balance card: the points held, and links to the vouchers and to the points history. */
@Composable
private fun RewardPointsCard(points: RewardPoints) {
    // The context is needed only to start the vouchers and history activities from the two links.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                CommonTheme.color.backgroundColorBgBrandSolid,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(16.dp)
    ) {
        Text(
            text = cvStringResource(CommonR.string.loyalty_landingpage_available_points_v2, GlobalConfiguration.rewardUnit),
            style = CommonTheme.typography.textSmMedium,
            color = CommonTheme.color.textColorTextWhite
        )
        VerticalSpacer(4.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            GlideImage(imageModel = RewardIconSource, modifier = Modifier.size(24.dp))
            HorizontalSpacer(8.dp)
            Text(
                text = with(NumberUtils) { points.availablePoints.toThousands() },
                style = CommonTheme.typography.textXlSemiBold,
                color = CommonTheme.color.textColorTextWhite
            )
        }
        VerticalSpacer(12.dp)
        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
            // A null voucher count shows as 0, giving "(0)" after the label.
            Text(
                text = cvStringResource(CommonR.string.loyalty_landingpage_my_vouchers) + " (${points.myVouchers ?: 0})",
                modifier = Modifier.onClick { RewardConfig.startRewardVouchersActivity(context) },
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextWhite
            )
            Text(
                text = cvStringResource(CommonR.string.loyalty_historypage_point_history_v2, GlobalConfiguration.rewardUnit),
                modifier = Modifier.onClick { RewardConfig.startRewardHistoryActivity(context) },
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextWhite
            )
        }
    }
}
