/*
 * A Compose demo screen that lists widget names and, when one is tapped, slides a full-screen
 * preview of that widget over the list. The selected name lives in one remembered string.
 * KYWidgetPreview turns that string into a preview by exact match, and the preview's close button
 * clears the string to hide it again. CVPageHeader builds a title bar from optional left and right
 * icon buttons and a centered title, and CommonTitleBar places these in three aligned slots.
 */
package com.dallefen.cvdesign

import androidx.compose.material3.Icon
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.R
import com.dallefen.cvdesign.basic.BasicRadioBoxPreview
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.kydesign.KYSelectFieldPreview
import com.example.button.KYButtonPreview

val appBarHeight  = 64.dp

@Composable
fun DevToolsPreview() {
    // An empty string means no preview is open. Any other value is both the widget to show and the
    // trigger that makes the overlay visible.
    var currentType by remember {
        mutableStateOf("")
    }

    // Each entry is the row label and also the key matched in KYWidgetPreview's when, so spelling
    // must agree exactly. List order is display order.
    val widgetList = listOf(
        "Pagination",
        "Button",
        "Badge",
        "Icons",
        "CheckBox",
        "SelectField"
    )

    CommonTheme {
        // Box stacks its children, and AnimatedVisibility is declared after the list, so the
        // preview draws on top of it and covers it with fillMaxSize.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {

            LazyColumn {
                // clickable comes before padding, so the whole padded row, not just the text,
                // responds to taps.
                items(widgetList) { type ->
                    Text(
                        text = type,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { currentType = type }
                            .padding(16.dp)
                    )
                }
            }
            // While shrinking out, currentType is already empty, so the preview recomposes with an
            // empty type and its body shows no widget during the exit animation.
            AnimatedVisibility(
                visible = currentType.length > 0,
                enter = expandHorizontally(),
                exit = shrinkHorizontally()
            ) {
                // Resetting to an empty string sets visible to false, which starts the shrink
                // animation.
                KYWidgetPreview(type = currentType, onBack = { currentType = "" })
            }

        }
    }
}

@Composable
fun KYWidgetPreview(type: String, onBack: (() -> Unit)? = null) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.LightGray)
    ) {
        // This header shows the default close icon on the left and routes it to onBack. With no
        // rightAction, the right slot stays empty. The passed modifier is applied before the
        // header's own width, height and padding.
        CVPageHeader(
            title = "组件预览${type}",
            leftAction = { onBack?.invoke() },
            modifier = Modifier.containWindowInseTop(true)
        )
        // Only rightAction is set, so just the right button appears; a click prints to standard
        // output.
        CVPageHeader(
            title = "测试标题",
            titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
            rightBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
            rightIconColor = CommonTheme.color.foregroundColorFgBrandPrimary,
            rightAction = { print("Preview page right action") },
            modifier = Modifier.background(CommonTheme.color.backgroundColorBgBrandSolid)
        )
        // Padding is applied before verticalScroll, so the 16 dp inset stays fixed while the
        // content scrolls inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF5F5F5))
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Any name with no branch, including the empty string, renders an empty body.
            when (type) {
                "Badge" -> CVBadgePreview()
                "Pagination" -> CVPaginationPreview()
                "Icons" -> KYIconPreview()
                "CheckBox" -> BasicRadioBoxPreview()
                "SelectField" -> KYSelectFieldPreview()
                "Button" -> KYButtonPreview()
                "PageHeader" -> {
                }
            }
        }
    }
}

/**
 * Each side button is drawn only when its action is non-null. A null icon still draws the button,
 * with no icon inside, and a null background color becomes transparent. The default painters are
 * loaded during composition.
 */
@Composable
internal fun CVPageHeader(
    title: String?,
    titleColor: Color = CommonTheme.color.textColorTextPrimary,
    leftIcon: Painter? = painterResource(R.drawable.cog_ic_close),
    leftIconColor: Color = CommonTheme.color.foregroundColorFgSecondary,
    leftBgColor: Color? = CommonTheme.color.backgroundColorBgTertiary,
    rightBgColor: Color? = CommonTheme.color.backgroundColorBgTertiary,
    rightIcon: Painter? = painterResource(R.drawable.ic_arrow_right),
    rightIconColor: Color = CommonTheme.color.foregroundColorFgSecondary,
    leftAction: (() -> Unit)? = null,
    rightAction: (() -> Unit)? = null,
    headerHeight: Dp = 61.dp,
    modifier: Modifier = Modifier,
) {
    var leftBg: Modifier = Modifier
    leftBgColor?.let {
        leftBg = leftBg.background(it)
    }
    var rightBg: Modifier = Modifier
    rightBgColor?.let {
        rightBg = rightBg.background(it)
    }

    CommonTitleBar(
        Left = {
            leftAction?.let { action ->
                KYIconLight(
                    bgColor = leftBgColor ?: Color.Transparent,
                    size = KYIconLight.Size.buttonRadiusRound,
                    iconComposable = { leftIcon?.let { Icon(painter = it, contentDescription = null, tint = leftIconColor) } },
                    onClick = action
                )
            }
        },
        Conter = {
            Text(
                text = title ?: "",
                style = CommonTheme.typography.textSmBold.copy(color = titleColor)
            )
        },
        Right = {
            if (rightAction != null) {
                // rightAction is smart-cast to non-null here by the check above.
                KYIconLight(
                    bgColor = rightBgColor ?: Color.Transparent,
                    size = KYIconLight.Size.buttonRadiusRound,
                    iconComposable = { rightIcon?.let { Icon(painter = it, contentDescription = null, tint = rightIconColor) } },
                    onClick = rightAction
                )
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .height(headerHeight)
            .padding(horizontal = 16.dp, vertical = 0.dp)
    )
}

/**
 * The three slots are laid out independently inside one Box, so the center content stays centered
 * across the full width whatever the side slots hold, and wide content can overlap them.
 */
@Composable
private fun CommonTitleBar(
    Left: @Composable BoxScope.() -> Unit = {},
    Conter: @Composable BoxScope.() -> Unit = {},
    Right: @Composable BoxScope.() -> Unit = {},
    modifier: Modifier = Modifier
        .fillMaxWidth(),
) {
    // The caller's modifier supplies the bar's size. The inner boxes only align their content
    // within it.
    Box(modifier = modifier) {
        Box(
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            Left()
        }
        Box(
            modifier = Modifier.align(Alignment.Center)
        ) {
            Conter()
        }
        Box(
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            Right()
        }
    }
}
