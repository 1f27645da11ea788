/*
 * Draws a statistic row: a large themed icon badge at the left, then a bold title above a smaller
 * placeholder-coloured description, all centred vertically; every argument has a default, so the
 * preview can call it with none.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.KYIconLight
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R

/**
 * The icon is a drawable resource id, turned into a painter inside; the defaults show the sample
 * values "50" and "Total task given", so callers normally pass their own text. The modifier goes
 * only to the outer Row.
 */
@Composable
fun DataWithIcon(
    @DrawableRes icon: Int = R.drawable.icon_people_nearby,
    iconColor: Color = CommonTheme.color.foregroundColorFgWhite,
    iconBgColor: Color = CommonTheme.color.backgroundColorBgBrandSolidHover,
    title: String = "50",
    desc: String = "Total task given",
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        KYIconLight(
            bgColor = iconBgColor,
            iconColor = iconColor,
            size = KYIconLight.Size.lg,
            icon = painterResource(id = icon)
        )

        // A fixed 6 dp gap keeps the text off the badge; the badge size comes from
        // KYIconLight.Size.lg, not from here.
        Spacer(modifier = Modifier.width(6.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and description each copy their own typography style and swap in their own
            // text colour.
            Text(
                text = title,
                style = CommonTheme.typography.textSmBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )

            Text(
                text = desc,
                style = CommonTheme.typography.text2XsRegular.copy(
                    color = CommonTheme.color.textColorTextPlaceholder
                )
            )
        }

    }
}

@Preview(showBackground = true)
@Composable
fun DataWithIconPreview() {
    CommonTheme {
        DataWithIcon()
    }
}
