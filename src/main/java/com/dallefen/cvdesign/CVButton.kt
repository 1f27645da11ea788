package com.dallefen.cvdesign

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton.Hierarchy
import com.dallefen.cvdesign.CVButton.IConAlign
import com.dallefen.cvdesign.CVButton.Size
import com.dallefen.cvdesign.CVButton.Status
import com.dallefen.cvdesign.designsystem.HorizontalSpacer

/**
 * Outlined button whose colours come from hierarchy and whose dimensions come from size. A status
 * other than DEFAULT disables the button.
 */
@Composable
fun CVButton(
    hierarchy: Hierarchy,
    size: Size,
    text: String,
    modifier: Modifier = Modifier,
    status: Status = Status.DEFAULT,
    icon: Painter? = null,
    iconAlign: IConAlign = IConAlign.LEADING,
    onclick: () -> Unit = {},
) {

    val colors = ButtonDefaults
        .buttonColors(
            backgroundColor = hierarchy.backgroundColor,
            contentColor = hierarchy.textColor,
            disabledBackgroundColor = hierarchy.disableBackgroundColor,
            disabledContentColor = hierarchy.disableTextColor
        )

    // The border changes only with status, so any non-DEFAULT status gets the disabled border
    // colour.
    val borderStroke =
        BorderStroke(
            1.dp, if (status == Status.DEFAULT) hierarchy.borderColor
            else hierarchy.disableBorderColor
        )

    val contentPadding =
        PaddingValues(size.paddingHorizontal, size.paddingVertical)

    // Height is fixed by size, and clicks only fire while status is DEFAULT.
    OutlinedButton(
        onClick = { onclick() },
        modifier = modifier
            .height(size.height),
        enabled = status == Status.DEFAULT,
        shape = RoundedCornerShape(size.radius),
        border = borderStroke,
        colors = colors,
        contentPadding = contentPadding
    ) {

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // With ONLY, the icon is drawn with no spacer, and the text below is still rendered
            // after it.
            if (iconAlign == IConAlign.ONLY)
                icon
                    ?.let {
                        Icon(painter = it,
                            contentDescription = "",
                            modifier =
                            Modifier.size(24.dp),
                            tint = LocalContentColor.current
                        )
                    }
            else {

                if (iconAlign == IConAlign.LEADING)
                    // A null icon skips the spacer too, so no leading gap is left.
                    icon?.let {
                        Icon(painter = it,
                            contentDescription = "",
                            modifier =
                            Modifier.size(24.dp),
                            tint = LocalContentColor.current
                        ); HorizontalSpacer(size.iconPadding)
                    }
            }

            // Content alpha is applied to the content colour, so the text follows the enabled or
            // disabled tint.
            Text(
                text = text,
                color = LocalContentColor.current
                    .copy(alpha = LocalContentAlpha.current),
                style = size.textStyle
            )

            if (iconAlign == IConAlign.TRAILING)
                icon?.let {
                    // The spacer goes before a trailing icon, and is skipped when the icon is
                    // null.
                    HorizontalSpacer(size.iconPadding)
                    Icon(painter = it,
                        contentDescription = "",
                        modifier =
                        Modifier.size(24.dp),
                        tint = LocalContentColor.current
                    )
                }
        }
    }
}


@Preview()
@Composable
fun previewCvButtons() {
}
