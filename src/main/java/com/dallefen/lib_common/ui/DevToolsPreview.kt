/*
 * Wraps app content with a floating developer button that can be dragged anywhere over it, and
 * opens a full-screen gallery of UI component previews from it. DevTools holds all the shared
 * state: the button offset, whether its panel is expanded, and whether the gallery is shown.
 * Tapping the icon expands a blue panel, and tapping the panel's entry sets isShowUi. That flag
 * makes UIPreview animate in. UIPreview never hides itself: it reports back through onBack, and
 * the caller clears the flags. Each gallery entry is a UIPreviewItem that shows its component in
 * its own full-screen dialog.
 */
package com.dallefen.lib_common.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.lib_common.R
import kotlin.math.roundToInt

@Composable
fun DevTools(content: @Composable () -> Unit) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // The offset is in raw pixels, because it feeds IntOffset and adds up drag deltas. For
    // example, it starts at 200 and a drag of (15, -40) moves it to (215, 160). These are plain
    // remember states, so they reset when the composable is recreated.
    val offsetX = remember { mutableStateOf(200f) }
    val offsetY = remember { mutableStateOf(200f) }
    // isExpand shows or hides the blue panel under the icon, and isShowUi controls whether
    // UIPreview is visible.
    val isExpand = remember { mutableStateOf(false) }
    val isShowUi = remember { mutableStateOf(false) }
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    )
    {
        // Box draws later children on top, so calling content first keeps the button and the
        // gallery layered above the app.
        content()
        // Floating entry button that can be dragged around the screen
        Column(
            modifier = Modifier
                .offset {
                    // The lambda form of offset reads the state during layout, so a drag moves the
                    // button without recomposing the Column. roundToInt turns 200.6 into 201.
                    IntOffset(
                        offsetX.value.roundToInt(),
                        offsetY.value.roundToInt()
                    )
                }
                .pointerInput(Unit) {
                    // The Unit key keeps the gesture detector running across recompositions.
                    // Because pointerInput comes after offset, the touch area moves with the
                    // button. consume stops parent layouts from also handling the drag.
                    detectDragGestures(
                        onDrag = { change, dragAmount ->
                            change.consume()
                            offsetX.value += dragAmount.x
                            offsetY.value += dragAmount.y
                        }
                    )
                }
                .clip(RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = com.dallefen.cvdesign.R.mipmap.ic_launcher_1),
                contentDescription = "开发",
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // Each tap flips the panel between expanded and collapsed.
                        isExpand.value = !isExpand.value
                    }
            )
            // When the state is false, this renders nothing, so the panel animates out instead of
            // disappearing at once.
            AnimatedContent(targetState = isExpand.value, label = "1") {
                if (it) {
                    Surface(
                        modifier = Modifier.width(200.dp),
                        shape = RoundedCornerShape(16.dp),
                        color = Color.Blue
                    ) {
                        Text(
                            text = "UI组件",
                            modifier = Modifier
                                .clickable {
                                    // This only ever opens the gallery. Closing happens through
                                    // the onBack callback or the BackHandler below.
                                    isShowUi.value = true
                                }
                                .padding(10.dp)
                        )
                    }
                }
            }
        }
        // The gallery is placed after the button so that, when visible, its white background
        // covers it. The callback clears both flags, so the panel is collapsed again when the user
        // returns.
        UIPreview(isShowUi.value) {
            isExpand.value = false
            isShowUi.value = false
        }
        // The back handler exists only while the gallery is shown, so system back reaches the host
        // at other times. It clears only isShowUi, so after a back press the panel stays expanded,
        // unlike with the close icon.
        if (isShowUi.value) {
            BackHandler {
                isShowUi.value = false
            }
        }

    }

}

@Composable
fun UIPreviewDemo() {
    // Shows the gallery as always visible with a back action that does nothing, so it can be
    // viewed on its own.
    UIPreview(true) {

    }
}

@Composable
fun UIPreview(visibility: Boolean, onBack: () -> Unit) {
    val showState = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // When visibility turns false, the default exit animation runs before the page is removed
        // from composition.
        AnimatedVisibility(visible = visibility) {
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_bottom_close),
                        contentDescription = "back",
                        modifier = Modifier.clickable {
                            // The page does not change its own visibility. The caller has to set
                            // it to false inside onBack.
                            onBack()
                        }
                    )
                }
                Text(
                    text = "UI组件",
                    fontSize = 20.sp,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp)
                )
                // The grid has two fixed columns. Each preview is one item block, so a new
                // component preview is added as another item.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(10.dp)
                ) {
                    item {
                        UIPreviewItem("通用空界面", onClick = {}) {
                            // Shows the shared placeholder in its no-data state with refresh
                            // turned off, so onRefresh is never needed.
                            SimpleEmptyPlaceholder(
                                modifier = Modifier.background(Color.White),
                                placeholderType = PlaceholderType.NoData,
                                isRefresh = false,
                                onRefresh = {
                                }
                            )
                        }
                    }
                }
            }
        }

    }
}

// Entry that opens its content in a full-screen dialog when clicked
@Composable
private fun UIPreviewItem(
    title: String, onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Each entry remembers its own flag, so every grid item controls its own dialog.
    val showContent = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable {
                // The dialog flag is set before the caller's onClick runs.
                showContent.value = true
                onClick()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            title,
            textAlign = TextAlign.Center
        )
    }
    // The Dialog is composed only while the flag is true. A dismiss request, from back or from
    // tapping outside, clears the flag.
    if (showContent.value) {
            // Turning off the platform default width lets fillMaxSize stretch the dialog across
            // the whole window.
            Dialog(
                onDismissRequest = {
                    showContent.value = false
                }, properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_bottom_close),
                            contentDescription = "back",
                            modifier = Modifier.clickable {
                                // The close icon does the same thing as a dismiss request and
                                // clears the flag.
                                showContent.value = false
                            })
                    }
                    Text(
                        text = "UI组件",
                        fontSize = 20.sp,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp)
                    )
                    // The previewed component is placed below the header and title, starting at
                    // the top left of the page.
                    content()
                }
            }
    }
}
