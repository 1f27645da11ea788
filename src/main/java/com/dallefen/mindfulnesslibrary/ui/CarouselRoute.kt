/*
 * Shows an onboarding carousel of images, titles and descriptions in a horizontal pager and
 * reports when the user confirms it. CarouselRoute watches the view model's post state. Pressing
 * Got it or Skip calls postCarousel, and Loading puts the button into its loading state. Success
 * calls onComplete, and Error is handed to ErrorProcess through errorState. CarouselScreen holds
 * no state of its own apart from the pager and derives the title and button labels from actionType
 * and the current page, while CVLineIndicator draws one animated bar per page of any PagerState.
 */
package com.dallefen.mindfulnesslibrary.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVPagination
import com.dallefen.cvdesign.ErrorProcess
import com.dallefen.cvdesign.rememberErrorState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.LoadingButton
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfo
import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfoResult
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun CarouselRoute(
    scaffoldState: ScaffoldState,
    carouselInfoResult: CarouselInfoResult,
    onBack: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    viewModel: CarouselViewModel = koinViewModel()
) {
    val errorState = rememberErrorState()
    val context: Context = LocalContext.current
    // collectAsState turns the view model's flow into Compose state, so each new ui state
    // recomposes the route and re-evaluates isLoading below.
    val postCarouselUIstate = viewModel.postCarouselUIstate.collectAsState()
    // Keyed on the state value, the effect reruns only when the state changes, so a given Success
    // or Error is acted on once rather than on every recomposition.
    LaunchedEffect(postCarouselUIstate.value) {
        if (postCarouselUIstate.value is CommonUiState.Success) {
            onComplete?.invoke()
        } else if (postCarouselUIstate.value is CommonUiState.Error) {
            // Setting error here is what makes ErrorProcess below show the failure; the cast
            // cannot fail because the branch has just checked the type.
            errorState.error = (postCarouselUIstate.value as CommonUiState.Error).exception
        }
    }

    // Got it and Skip both post the same actionType taken from carouselInfoResult, and the button
    // shows its loading state while that post is Loading.
    CarouselScreen(
        carouselInfoResult.actionType,
        carouselInfoResult.hasClickedGotIt,

        isLoading = postCarouselUIstate.value is CommonUiState.Loading,
        dataList = carouselInfoResult.carousel,
        onGotItClick = {
            viewModel.postCarousel(carouselInfoResult.actionType)
        }

    )
    // Dismissing the error runs an empty callback, so the user stays on the carousel and can press
    // the button again to repost.
    ErrorProcess(errorState, onDismiss = {})
    // The handler is always enabled, so system back is always intercepted here; when onBack is
    // null the press is consumed and the screen stays open.
    BackHandler {
        onBack?.invoke()
    }
}

@Composable
fun CarouselScreen(
    actionType: Int,
    hasClickedGotIt: Boolean,
    isLoading: Boolean,
    dataList: List<CarouselInfo> = emptyList(),
    onGotItClick: () -> Unit,
) {
    // The page count is read through a lambda, so the pager follows dataList size; an empty list
    // gives zero pages and the page content never runs, which keeps the dataList[page] lookups in
    // range.
    val pagerState = rememberPagerState(pageCount = {
        dataList.size
    })
    // actionType 1 picks the skip title; every other value gets the no-skip title.
    val title =
        if (actionType == 1) {
            cvStringResource(R.string.onboard_carousel_skip_title)
        } else {
            cvStringResource(R.string.onboard_carousel_noskip_title)
        }
    // SpaceBetween together with the weighted upper column pushes the button column to the bottom
    // edge of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(CommonTheme.spacing.spacingSpacing2Xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween

    ) {

        // weight(1f) gives the title and pager all height left over after the buttons are
        // measured.
        Column(modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = title,
                style = CommonTheme.typography.textXlBold,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // verticalScroll lets a page taller than the available space, the image alone being
            // 390 dp high, scroll instead of being cut off.
            HorizontalPager(
                pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalAlignment = Alignment.Top
            ) { page ->

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {

                    // Only the success slot is supplied, so the rounded area stays empty until the
                    // image has loaded; the null contentDescription marks the image as decorative.
                    GlideImage(
                        imageModel = {
                            dataList[page].imageUrl
                        },
                        modifier = Modifier
                            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius4Xl))
                            .fillMaxWidth()
                            .height(390.dp),
                        success = { _, painter ->
                            Image(painter = painter, contentDescription = null)
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The indicator is drawn inside every page and follows pagerState.currentPage
                    // rather than its own page index; with 5 pages and current page 3, 3 % 5 gives
                    // 3. The modulo only runs once at least one page exists, and tapping a segment
                    // does nothing.
                    CVPagination(
                        size = CVPagination.Size.md,
                        style = CVPagination.Style.Line,
                        color = CVPagination.Color.PrimaryLightBg,
                        frame = false,
                        currentPage = pagerState.currentPage % dataList.size,
                        numberOfPages = dataList.size,
                        onIndicatorClick = {}
                    )
                    Spacer(modifier = Modifier.height(16.dp))


                    // A null title or description renders as empty text.
                    Text(
                        text = dataList[page].title ?: "",
                        style = CommonTheme.typography.textLgBold,
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = dataList[page].description ?: "",
                        style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextSecondary, textAlign = TextAlign.Center),
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                }

            }
        }
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // actionType 0 shows only the Next/Got it button; any other value also adds a
            // full-width Skip button beneath it.
            if (actionType == 0) {
                // On the last page the button confirms, otherwise it moves to the next page
                val isGotIt = pagerState.currentPage == pagerState.pageCount - 1
                val nextText =
                    if (!isGotIt) {
                        cvStringResource(R.string.onboard_carousel_button_next)
                    } else cvStringResource(R.string.onboard_carousel_button_gotit)
                // isGotIt is computed during composition and captured by onClick; since
                // currentPage is observable state, label and action update on each page change.
                // With 5 pages, pages 0 to 3 show Next and scroll to currentPage + 1, while page 4
                // shows Got it and calls onGotItClick.
                LoadingButton(
                    text = nextText,
                    isLoading = isLoading,
                    onClick = {
                        if (isGotIt) {
                            onGotItClick()
                        } else {
                            // animateScrollToPage suspends, so it runs in the composition-bound
                            // scope, which cancels the animation if the screen leaves composition.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    })


            } else {
                // Same rule as the actionType 0 branch: only the last page turns Next into Got it.
                val isGotIt = pagerState.currentPage == pagerState.pageCount - 1
                val nextText =
                    if (!isGotIt) {
                        cvStringResource(R.string.onboard_carousel_button_next)
                    } else cvStringResource(R.string.onboard_carousel_button_gotit)
                LoadingButton(
                    text = nextText,
                    isLoading = isLoading,
                    onClick = {
                        if (isGotIt) {
                            onGotItClick()
                        } else {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)

                            }
                        }
                    })
                // Inside this Column only the 8 dp height acts as a gap between the two buttons.
                Spacer(modifier = Modifier
                    .width(8.dp)
                    .height(8.dp))
                // Skip calls onGotItClick directly, so from any page it posts the same request
                // that Got it sends from the last page.
                CVButton(
                    hierarchy = CVButton.Hierarchy.SecondaryGray,
                    size = CVButton.Size.lg,
                    text = cvStringResource(R.string.onboard_carousel_button_skip),
                    onClick = onGotItClick,
                    modifier = Modifier.fillMaxWidth()
                )
            }


        }
    }


}

/**
 * Draws one rounded bar per page of pagerState: the selected bar grows to 20 dp in the brand
 * colour and the others shrink to 6 dp in a subtle disabled colour. The default state has zero
 * pages, so without a pager argument nothing is drawn.
 */
@Composable
fun CVLineIndicator(modifier: Modifier = Modifier, pagerState: PagerState = rememberPagerState(pageCount = { 0 })) {
    val pageCount = pagerState.pageCount
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        repeat(pageCount) {
            val isSelected = pagerState.currentPage == it
            // Each bar has its own transition keyed on whether it is selected, so a page change
            // animates two bars at once: the old one narrows while the new one widens.
            val transition = updateTransition(targetState = isSelected, label = "")
            val color by transition.animateColor(label = "") {
                if (it) CommonTheme.color.backgroundColorBgBrandSolid else CommonTheme.color.foregroundColorFgDisabledSubtle
            }
            val width by transition.animateDp(label = "") {
                if (it) 20.dp else 6.dp
            }
            Box(
                modifier = Modifier
                    .padding(horizontal = 1.5.dp)
                    .width(width)
                    .height(6.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

/**
 * Renders the screen with five sample items and actionType 1, so the preview shows the skip title
 * together with the Skip button.
 */
@Preview
@Composable
fun CarouselScreenPreview() {

    val dataList = listOf(
        CarouselInfo(
            "Get stated with Activity Tracker by selcting a goal in Lifestyle pillar.",
            "imageUrl1",
            "Activity Tracker"
        ),
        CarouselInfo("Connect your service will require your approval to authorize data sync from Google\u3001Apple Health.", "imageUrl2", "Activity Tracker"),
        CarouselInfo("description2", "imageUrl2", "Activity Tracker"),
        CarouselInfo("description2", "imageUrl2", "Activity Tracker"),
        CarouselInfo("description2", "imageUrl2", "Activity Tracker")
    )
    CommonTheme {
        CarouselScreen(
            actionType = 1,
            hasClickedGotIt = false,
            isLoading = false,
            dataList = dataList,
            onGotItClick = {}
        )
    }
}
