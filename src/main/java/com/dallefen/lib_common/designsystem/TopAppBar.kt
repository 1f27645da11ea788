/*
 * Builds the page header bars used across screens. CommonTitleBar stacks three slot lambdas in one
 * Box and pins them to the start, center and end. CVPageHeader fills those slots with a back icon,
 * a title and a close icon, and shows each icon only when its action is given. CommonCloseAppBar
 * draws its own bar: a centered one-line title, with a Row on top holding an optional navigation
 * image, a flexible spacer and an optional menu image, all placed below the top app bar window
 * insets. SpacerAppBarAndStatusBar reserves the same insets plus appBarHeight, so content under a
 * transparent bar can start below it.
 */
package com.dallefen.lib_common.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.KYIconLight
import com.dallefen.cvdesign.designsystem.modifier.clickableNoLabel
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R

/**
 * This is shared by the CommonCloseAppBar row and SpacerAppBarAndStatusBar, so a change here moves
 * both together.
 */
val appBarHeight = 64.dp

/**
 * The slots are not measured against each other, so a wide center slot can run under the left or
 * right slot. The default modifier fills the width, and a caller who passes a modifier without
 * fillMaxWidth gets a bar only as wide as its widest slot.
 */
@Composable
fun CommonTitleBar(
    Left: @Composable (BoxScope.() -> Unit) = {},
    Conter: @Composable (BoxScope.() -> Unit) = {},
    Right: @Composable (BoxScope.() -> Unit) = {},
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    // Children are drawn in order, so where slots meet, Right draws over Center and Center draws
    // over Left.
    Box(
        modifier = modifier,
    ) {
        Box(
            modifier = Modifier.align(Alignment.CenterStart),
        ) {
            Left()
        }
        Box(
            modifier = Modifier.align(Alignment.Center),
        ) {
            Conter()
        }
        Box(
            modifier = Modifier.align(Alignment.CenterEnd),
        ) {
            Right()
        }
    }
}

/**
 * An icon button appears only when its action is non-null, and its icon, color and background
 * parameters do nothing otherwise. A null titleName shows empty text.
 */
@Composable
fun CVPageHeader(
    titleName: String?,
    titleColor: Color = CommonTheme.color.textColorTextPrimary,
    leftIcon: Painter = painterResource(R.drawable.icon_rollback),
    leftIconColor: Color = CommonTheme.color.foregroundColorFgSecondary,
    leftBgColor: Color? = CommonTheme.color.backgroundColorBgTertiary,
    rightBgColor: Color? = CommonTheme.color.backgroundColorBgTertiary,
    rightIcon: Painter = painterResource(R.drawable.icon_close),
    rightIconColor: Color = CommonTheme.color.foregroundColorFgSecondary,
    leftAction: (() -> Unit)? = null,
    rightAction: (() -> Unit)? = null,
    headerHeight: Dp = CVPageHeader.headerHeight,
    modifier: Modifier = Modifier, // 外部传递过来的所有修饰符都会作用到内部
) {
    val leftBgModifier = if (leftBgColor != null) Modifier.background(leftBgColor) else Modifier
    val rightBgModifier = if (rightBgColor != null) Modifier.background(rightBgColor) else Modifier
    // The caller's modifier comes first and the size and padding are added after it, so the 16dp
    // side padding sits inside the headerHeight box and keeps both icons 16dp from the edges.
    CommonTitleBar(
        modifier = modifier
            .fillMaxWidth()
            .height(headerHeight)
            .padding(horizontal = 16.dp, vertical = 0.dp),
        Left = {
           if(leftAction != null){
               // A null leftBgColor becomes transparent here, so passing null removes the round
               // fill behind the icon.
               KYIconLight(
                   bgColor = leftBgColor ?: Color.Transparent,
                   iconColor = leftIconColor,
                   size = KYIconLight.Size.buttonRadiusRound,
                   icon = leftIcon,
                   onClick = leftAction,
               )
           }
        },
        Conter = {
            Text(
                text = titleName ?: "",
                style = CommonTheme.typography.textSmBold.copy(color = titleColor),
            )
        },
        Right = {
           if (rightAction != null){
               KYIconLight(
                   bgColor = rightBgColor ?: Color.Transparent,
                   iconColor = rightIconColor,
                   size = KYIconLight.Size.buttonRadiusRound,
                   icon = rightIcon,
                   onClick = rightAction,
               )
           }
        },
    )
}


/**
 * A resource id of 0 hides that icon. menuIcon defaults to 0, so there is no menu button unless
 * one is given. When navigationFilter is true, contentColor tints both icons as well as the title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommonCloseAppBar(
    modifier: Modifier = Modifier,
    navigationAction: () -> Unit = {},
    @DrawableRes menuIcon: Int = 0,
    menuAction: () -> Unit = {},
    title: String = "",
    contentColor: Color = CommonTheme.color.backgroundColorBgPrimary,
    backgroundColor: Color = Color.Transparent,
    //是否需要给图标添加颜色过滤，一般是透明状态栏并且状态字体是白色时需要，默认是true
    navigationFilter: Boolean = true,
    navModifier: Modifier = Modifier.size(48.dp),
    menuModifier: Modifier = Modifier
        .size(48.dp)
        .padding(12.dp),
    @DrawableRes navigationIcon: Int = com.dallefen.cvdesign.R.drawable.ic_back,
) {
    // The background is applied before the insets padding, so backgroundColor also fills the
    // status bar area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .windowInsetsPadding(TopAppBarDefaults.windowInsets),
    ) {
        // The title is centered over the whole bar, cut to one line, and kept 60dp in from each
        // side to leave room for the icons.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 60.dp),
            color = contentColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = CommonTheme.typography.textSmBold,
        )

        // 内容区域
        Box(
            modifier = Modifier
                .padding(vertical = 8.dp)
        ) {
            // The parent adds 8dp above and below, so the bar content is 64 + 16 = 80dp tall, plus
            // the insets.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(appBarHeight)
                    .padding(16.dp, 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // 左边的回退按钮
                if (navigationIcon != 0) {
                    // clickableNoLabel is added after navModifier, so the default tap area is the
                    // full 48dp square.
                    Image(
                        painter = painterResource(navigationIcon),
                        contentDescription = null,
                        modifier = navModifier.clickableNoLabel { navigationAction() },
                        colorFilter = if (navigationFilter) ColorFilter.tint(contentColor) else null
                    )
                }

                // The weighted spacer pushes the menu icon to the end edge even when no navigation
                // icon is shown.
                Spacer(modifier = Modifier.weight(1f))

                // 关闭按钮
                if (menuIcon != 0) {
                    // With the default menuModifier, the circle is drawn inside the 12dp padding,
                    // so it is 24dp wide. Only the Image is clickable, so taps on the padding do
                    // not call menuAction.
                    Box(
                        modifier = menuModifier.background(backgroundColor, CircleShape),
                        contentAlignment = Alignment.Center // 居中内容
                    ) {
                        Image(
                            painter = painterResource(menuIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(0.dp)
                                .clickable(onClick = menuAction),
                            colorFilter = if (navigationFilter) ColorFilter.tint(contentColor) else null
                        )
                    }
                }
            }
        }
    }
}

/**
 * The spacer height is the top inset plus 64dp. For example, a 24dp status bar gives an 88dp
 * spacer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpacerAppBarAndStatusBar() {
    // 状态栏 + TopAppBar 占位
    Spacer(modifier = Modifier
        .windowInsetsPadding(TopAppBarDefaults.windowInsets)
        .padding(top = appBarHeight))
}

@Composable
@Preview
fun TopAppBarPreview() {
}
