/*
 * Builds a horizontally scrollable tab strip with an animated underline, a divider and a
 * HorizontalPager whose pages come from tabContents. Each tab writes its measured x range into a
 * shared state list of TabPosition values. KYTabIndicator reads that list together with the
 * pager's current page and offset fraction to slide the underline between two tabs. A
 * LaunchedEffect keyed on the tab count sizes the list, and a second effect streams the fractional
 * page position to tabPositionCollector together with the tab scroll state. Tapping a tab animates
 * the pager and then reports the index, and optional group codes wrap single tabs and the
 * underline in CommonTheme.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.pointerInput
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 标签页导航组件
 *
 * 支持左右滑动切换、标签点击切换和下划线动画指示器
 *
 * @param tabs 标签列表
 * @param pagerState HorizontalPagerState，用于控制当前页面和滑动状态
 * @param modifier 组件修饰符
 * @param indicatorWidthMatchText 指示器宽度是否匹配文字宽度
 * @param onTabSelected 标签选择回调
 * @param tabContents 各个标签页的内容
 */
@Composable
fun KYTabNavigation(
    tabs: List<String>,

    //分类下标签列表
    groupCodeList:List<String> = emptyList(),

    pagerState: PagerState,
    modifier: Modifier = Modifier,
    indicatorWidthMatchText: Boolean = true,
    //  自定义滑动条的宽度
    indicatorWidthDp: Dp = 24.dp,

    onTabSelected: ((Int) -> Unit)? = null,
    tabContents: @Composable (Int) -> Unit
) {
    // Scope tied to this composition, so page animations launched from tab clicks are cancelled if
    // the navigation leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // 标签项宽度的状态列表
    val tabWidthStateList = remember { mutableStateListOf<TabPosition>() }
    // 标签容器的水平滚动状态
    val tabScroll = rememberScrollState()
    // 屏幕宽度
    val screenWidthPx = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }

    // 初始化标签位置列表
    LaunchedEffect(tabs.size) {
        // Refills the list with zeroed placeholders, one per tab, so layout callbacks can assign
        // by index; writes that arrive before the list is sized are dropped by the index check
        // below.
        tabWidthStateList.clear()
        repeat(tabs.size) {
            tabWidthStateList.add(TabPosition(0f, 0f, 0f, 0f))
        }
    }

    // 监听页面变化，处理标签滚动和当前标签位置
    LaunchedEffect(pagerState) {
        // Emits the pager position as one fractional number, e.g. page 2 dragged 30% forward gives
        // 2.3, and dragged 30% back gives 2 + (-0.3) = 1.7.
        snapshotFlow {
            pagerState.currentPage + pagerState.currentPageOffsetFraction
        }.collect {
            // Each emitted position is handed on with the shared tab positions, the tab row's
            // scroll state and the screen width in pixels.
            tabPositionCollector(
                    tabWidthStateList,
                    tabScroll,
                    screenWidthPx,
                    it
                )
        }
    }
    
    // clipToBounds keeps the underline from drawing outside the component when its scroll-adjusted
    // x falls beyond the edges.
    Column(
        modifier = modifier
            .background(Color.White)
            .clipToBounds(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标签导航栏
        Box(modifier = Modifier.fillMaxWidth().background(Color.White)) {
            // 可水平滚动的标签行
            Row(
                modifier = Modifier
                    .horizontalScroll(tabScroll) // 启用水平滚动
                    .wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,

                ) {
                // A tab with no group code at its index, including every tab when groupCodeList is
                // left empty, renders in the surrounding theme.
                tabs.forEachIndexed { index, title ->

                    val groupCode = groupCodeList.getOrNull(index)

                    if(groupCode == null){
                        TabItem(
                            text = title,
                            selected = pagerState.currentPage == index, // 当前页面索引是否等于当前标签索引
                            onClick = {
                                //标签点击在动画中走onTabSelected
                                coroutineScope.launch {
                                    // onTabSelected runs only after the animation completes; if
                                    // another click cancels this coroutine, the callback is
                                    // skipped, and swipes never call it.
                                    pagerState.animateScrollToPage(index)
                                    onTabSelected?.invoke(index)
                                }
                            },
                            modifier = Modifier.onGloballyPositioned { coordinates ->
                                // 更新标签位置信息
                                val position = coordinates.positionInParent().x
                                // The modifier is applied before TabItem's 16dp horizontal
                                // padding, so the measured width includes that padding; x is taken
                                // relative to the row's content, and the indicator later subtracts
                                // the scroll offset.
                                val itemWidth = coordinates.size.width.toFloat()
                                if (index < tabWidthStateList.size) {
                                    // Example: x = 120 and width = 80 store left 120, right 200,
                                    // width 80 and center 160.
                                    tabWidthStateList[index] = TabPosition(
                                        position,
                                        position + itemWidth,
                                        itemWidth,
                                        position + itemWidth / 2f
                                    )
                                }
                            }
                        )
                    }else{
                        // Same tab as the branch above, but composed inside CommonTheme for this
                        // tab's group code.
                        CommonTheme(groupCode = groupCode) {
                            TabItem(
                                text = title,
                                selected = pagerState.currentPage == index, // 当前页面索引是否等于当前标签索引
                                onClick = {
                                    //标签点击在动画中走onTabSelected
                                    coroutineScope.launch {
                                        pagerState.animateScrollToPage(index)
                                        onTabSelected?.invoke(index)
                                    }
                                },
                                modifier = Modifier.onGloballyPositioned { coordinates ->
                                    // 更新标签位置信息
                                    val position = coordinates.positionInParent().x
                                    val itemWidth = coordinates.size.width.toFloat()
                                    if (index < tabWidthStateList.size) {
                                        tabWidthStateList[index] = TabPosition(
                                            position,
                                            position + itemWidth,
                                            itemWidth,
                                            position + itemWidth / 2f
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
                // Trailing space after the last tab, inside the scrollable content.
                Spacer(modifier = Modifier.width(8.dp))
            }

            //当前页面的分类
            val groupCode = groupCodeList.getOrNull(pagerState.currentPage)

            // The underline's color is read from CommonTheme.color, inside a CommonTheme scope for
            // the current page's group code when that page has one.
            if(groupCode == null){
                KYTabIndicator(
                    tabPositions = tabWidthStateList,
                    pagerState = pagerState,
                    indicatorColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    indicatorHeight = 2.dp,
                    indicatorWidthMatchText = indicatorWidthMatchText,
                    indicatorWidthDp = indicatorWidthDp,
                    scrollState = tabScroll,
                )
            }else{
                // Even and odd pages both draw the indicator inside CommonTheme for the current
                // group code.
                if(pagerState.currentPage%2 == 0){
                    CommonTheme(groupCode = groupCode) {
                        KYTabIndicator(
                            tabPositions = tabWidthStateList,
                            pagerState = pagerState,
                            indicatorColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                            indicatorHeight = 2.dp,
                            indicatorWidthMatchText = indicatorWidthMatchText,
                            indicatorWidthDp = indicatorWidthDp,
                            scrollState = tabScroll,
                        )
                    }
                }else{
                    CommonTheme(groupCode = groupCode) {
                        KYTabIndicator(
                            tabPositions = tabWidthStateList,
                            pagerState = pagerState,
                            indicatorColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                            indicatorHeight = 2.dp,
                            indicatorWidthMatchText = indicatorWidthMatchText,
                            indicatorWidthDp = indicatorWidthDp,
                            scrollState = tabScroll,
                        )
                    }
                }
            }
        }

        //分割线
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(CommonTheme.color.backgroundColorBgTertiary))
        
        // 水平分页器内容
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            userScrollEnabled = true,
        ) { page ->
            // 渲染页面内容
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White), // 设置白色背景
                contentAlignment = Alignment.TopStart
            ) {
                // The pager may compose more than one page while swiping, so content should depend
                // only on the page index it receives.
                tabContents(page)
            }
        }
    }
}

/**
 * 单个标签项组件
 */
@Composable
private fun TabItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Selected tabs use the bold brand style and others the medium tertiary style.
    val tabText = if(selected){
        CommonTheme.typography.textXsBold
            .copy(color = CommonTheme.color.textColorTextBrandPrimary)
    }else{
        CommonTheme.typography.textXsMedium
            .copy(color = CommonTheme.color.textColorTextTertiary)
    }
    // The height and padding come after the caller's modifier, and the click handler is applied
    // inside the padding, so only the inner area responds to taps.
    Box(
        modifier = modifier
            .height(42.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .background(Color.Transparent)
            .clickableNoRipple(onClick)
        ,
        contentAlignment = Alignment.Center
    ) {
        // Visible label; the transparent bold copy drawn over it makes the Box's width the bold
        // width, so measured tab positions do not shift when selection changes.
        Text(
            text = text,
            maxLines = 1,
            style = tabText
        )
        // 透明的粗体文字占位，保证选中与否时宽度一致
        Text(
            text = text,
            maxLines = 1,
            style = CommonTheme.typography.textXsBold
                .copy(color = Color.Transparent)
        )

    }
}

/**
 * 标签指示器
 *
 * 根据pagerState的当前页面和滑动偏移量计算指示器的位置和宽度
 */
@Composable
private fun KYTabIndicator(
    tabPositions: List<TabPosition>,
    pagerState: PagerState,
    indicatorColor: Color,
    indicatorHeight: Dp,
    indicatorWidthMatchText: Boolean,
    // 自定义滑动条宽度（不匹配文字宽度时使用）
    indicatorWidthDp: Dp,
    scrollState: ScrollState
) {
    // 获取当前页面偏移量
    val pageOffset = pagerState.currentPageOffsetFraction
    
    // 计算底部滑块位置和宽度
    val indicatorLeft: Float
    // Holds the interpolated right edge in pixels; the width given to the modifier is this value
    // minus indicatorLeft.
    val indicatorWidth: Float
    
    // 获取当前选中的标签和下一个标签的索引
    val currentIndex = pagerState.currentPage
    // A negative offset fraction means dragging toward the previous page, otherwise toward the
    // next; both are clamped, and on an empty list lastIndex is -1, so the lookup below returns
    // null and nothing is drawn.
    val nextIndex = if (pageOffset < 0f) (currentIndex - 1).coerceAtLeast(0) else (currentIndex + 1).coerceAtMost(tabPositions.lastIndex)
    
    // 获取当前选中的标签和下一个标签的位置
    val currentTab = tabPositions.getOrNull(currentIndex)
    // At offset 0 the next tab gets no weight, so the underline sits exactly under the current
    // tab.
    val nextTab = tabPositions.getOrNull(nextIndex)
    
    // 计算指示器左侧偏移和宽度
    if (currentTab != null && nextTab != null) {
        // Example with text-matched width: current tab 0..100 and next tab 100..260 at fraction
        // 0.5 give left = 50. With a fixed 24px width, centers 50 and 180 give 115 - 12 = 103.
        indicatorLeft =
            if (indicatorWidthMatchText) lerp(currentTab.left, nextTab.left, abs(pageOffset)) else (lerp(currentTab.center, nextTab.center, abs(pageOffset)) - indicatorWidthDp.toPx()/2)
        // For a fixed width this starts from the current center plus half the width, and the
        // next-tab value works out to next center plus half the width, so the result is always
        // left + fixed width.
        val left = if (indicatorWidthMatchText) currentTab.right else (currentTab.center + indicatorWidthDp.toPx()/2)
        val right = if (indicatorWidthMatchText) nextTab.right else (nextTab.center - indicatorWidthDp.toPx()/2+indicatorWidthDp.toPx())
        // Continuing the example: text-matched gives lerp(100, 260, 0.5) = 180 and width 130;
        // fixed gives lerp(62, 192, 0.5) = 127 and width 24.
        indicatorWidth =
            lerp(left, right, abs(pageOffset)) 

        // 绘制动画指示器
        val density = LocalDensity.current
        // 指示器位于标签区域底部
        val tabHeightPx = with(density) { 48.dp.toPx() }
        // Puts the underline's top at 48dp minus its height, measured from the top of the overlay
        // box.
        val bottomPosition = tabHeightPx - with(density){indicatorHeight.toPx()}
        // Tab positions are in unscrolled row coordinates, so the current scroll offset is
        // subtracted to keep the underline under the visible tab.
        val scrollX = scrollState.value

        // Full-width 48dp overlay drawn above the tab row by zIndex; its height also sets the tab
        // bar's height while the indicator is shown.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .zIndex(1f)
        ) {
            Box(
                modifier = Modifier
                    .absoluteOffset {
                        // Offset is computed at layout time as whole pixels, with the fractional
                        // part truncated.
                        IntOffset((indicatorLeft - scrollX).toInt(), bottomPosition.toInt())
                    }
                    .width(with(density) { (indicatorWidth - indicatorLeft).toDp() }) // 精确控制指示器的宽度
                    .height(indicatorHeight)
                    .clip(RoundedCornerShape(50))
                    .background(indicatorColor)
            )
        }
    }
}


/**
 * 无点击波纹的可点击修饰符
 */
@Composable
fun Modifier.clickableNoRipple(onClick: (() -> Unit)): Modifier = composed {
    // The key is onClick, so the gesture block restarts with the latest onClick when it changes.
    then(Modifier.pointerInput(onClick) {
        // Tap detection without ripple is delegated to handleNoRippleClick inside this pointer
        // input scope.
        handleNoRippleClick(onClick)
    })
}


// dp 转换为 px
@Composable
private fun Dp.toPx() : Float{
    // Converts with the current composition's density, which lets composable code such as
    // KYTabIndicator call toPx on a Dp without opening a Density scope.
    return with(LocalDensity.current) { toPx() }
}



/**
 * Sample screen with nine labels, some long, so the tab row overflows and scrolls; no group codes
 * are passed, so every tab uses the plain branch.
 */
@Composable
fun SampleTabNavigation() {
    // The pager's page count is taken from this same list, so tabs and pages stay the same length.
    val sampleList = listOf("Lifestyle move your body","Mind relax your tihinking","Challenge","设置","更多","更多1123123123123123123","更多2","更多3","更多4")
    // 创建 pagerState
    val pagerState = rememberPagerState(pageCount = {
        sampleList.size
    })


    // KYTabNavigation reads CommonTheme colors and typography, so it is wrapped in the theme.
    CommonTheme {
        KYTabNavigation(
                tabs = sampleList,
                pagerState = pagerState,
                tabContents = { index ->
                    sampleTabContents(sampleList,index)
                })
    }
}

/**
 * Linear interpolation with no clamping: fraction 0 returns start, 1 returns stop, and lerp(100,
 * 260, 0.5) = 180.
 */
private fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return start + fraction * (stop - start)
}
