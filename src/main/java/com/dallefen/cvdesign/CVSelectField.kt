package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CVSelectField {

    sealed class Type {
        object Editable : Type()
        object MultipleChoice : Type()
        object SingleChoice : Type()
    }

    sealed class Icon {
        open val size: Dp
            @Composable get() = 40.dp
        object Lg : Icon() {
            override val size: Dp
                @Composable
                get() = 40.dp
        }
        object Sm : Icon() {
            override val size: Dp
                @Composable
                get() = 24.dp
        }
    }

    sealed class Radius {
        /**
         * Default of 0.dp is what None uses, since None does not override it.
         */
        open val radius: Dp
            @Composable get() = 0.dp
        object None : Radius()
        /**
         * Half and Full read CommonTheme spacing, so their values follow the active theme.
         */
        object Half : Radius() {
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.radiusRadius2Xl
        }
        object Full : Radius() {
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.radiusRadiusFull
        }
    }
}

/*
   CVSelectField is a reusable UI component that supports various layout types and selection behavior.
   It can display a label, title, description, optional icon, and either a radio, checkbox, or editable pen icon.
*/

@Composable
fun CVSelectField(
    // Interaction type: single choice (radio), multiple choice (checkbox), or editable
    type: CVSelectField.Type,

    // Corner shape of the container
    radius: CVSelectField.Radius,

    // Current selection state
    selected: Boolean,

    // Title of the field
    title: String,

    // Optional label displayed on top (like a tag or badge)
    labelText: String? = null,

    // Optional description under the title
    descriptionText: String? = null,

    // Optional size of the icon next to the title
    iconSize: CVSelectField.Icon = CVSelectField.Icon.Lg,

    // Optional icon (leading)
    icon: Painter? = null,

    // Callback when the selection state changes
    onSelectedChange: ((Boolean) -> Unit)? = null
) {
    // Default border color
    var borderColor = Color.Transparent
    // This is a val assigned exactly once in every branch of the when below, so a new Radius
    // branch must also assign it or the code will not compile.
    val backgroundColor: Color

    // Set title color based on selection state
    val titleColor = if (selected && (radius == CVSelectField.Radius.Half || radius == CVSelectField.Radius.Full)) {
        // The selected flag is only read from the parameter. A click passes !selected to
        // onSelectedChange, and nothing changes until the caller passes the new value back; with a
        // null callback, clicks do nothing.
        Color(CommonTheme.color.textColorTextPrimaryOnBrand.value)
    } else {
        Color(CommonTheme.color.textColorTextPrimary.value)
    }

    // Set description color based on selection state
    val descriptionColor = if (selected && (radius == CVSelectField.Radius.Half || radius == CVSelectField.Radius.Full)) {
        // The on-brand color matches the brand-solid fill used for selected Half and Full fields;
        // other radii keep the regular text colors on the secondary background.
        Color(CommonTheme.color.textColorTextPrimaryOnBrand.value)
    } else {
        Color(CommonTheme.color.textColorTextTertiary.value)
    }

    // Determine background and border based on radius type and selection
    when (radius) {
        // Only Half and Full radii show the selected state through fill and border. Any other
        // radius keeps the secondary background and a transparent border, so selection shows only
        // in the trailing selector.
        CVSelectField.Radius.Half, CVSelectField.Radius.Full -> {
            if (selected) {
                borderColor = Color(CommonTheme.color.utilityBrand100.value)
                backgroundColor = Color(CommonTheme.color.backgroundColorBgBrandSolid.value)
            } else {
                borderColor = Color.Transparent
                backgroundColor = Color(CommonTheme.color.backgroundColorBgSecondary.value)
            }
        }

        else -> {
            // The selected flag is ignored here, and borderColor keeps its transparent default.
            backgroundColor = Color(CommonTheme.color.backgroundColorBgSecondary.value)
        }
    }

    // Container Row with clickable selection behavior and styling
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectedChange?.invoke(!selected) }
            .background(backgroundColor, shape = RoundedCornerShape(radius.radius))
            .border(
                width = 2.dp,
                color = borderColor,
                shape = RoundedCornerShape(radius.radius)
            )
            .padding(CommonTheme.spacing.spacingSpacingXl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // If description is present, show in a column with optional icon and label
        if (descriptionText != null) {
            // With a description, the icon is stacked above the label and title rather than placed
            // beside them.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                icon?.let {
                    Image(
                        it, contentDescription = "",
                        modifier = Modifier.size(iconSize.size)
                    )
                    HorizontalSpacer(8.dp)
                }

                // This 8dp gap is always present, even when there is no icon or label.
                VerticalSpacer(8.dp)

                labelText?.let {
                    // The label is drawn as a fully rounded pill with white text on the brand
                    // hover color.
                    Text(
                        text = it,
                        modifier = Modifier
                            .background(
                                color = Color(CommonTheme.color.backgroundColorBgBrandSolidHover.value),
                                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                            )
                            .padding(
                                horizontal = CommonTheme.spacing.spacingSpacingMd,
                                vertical = CommonTheme.spacing.spacingSpacingXxs
                            ),
                        color = Color(CommonTheme.color.textColorTextWhite.value),
                        style = CommonTheme.typography.textXsRegular
                    )
                    VerticalSpacer(4.dp)
                }

                // With a label, the label-to-title gap is 4dp + 2dp = 6dp.
                VerticalSpacer(2.dp)
                Text(
                    title, color = titleColor, style = CommonTheme.typography.textSmSemiBold
                )
                // descriptionText is smart-cast to non-null by the enclosing check.
                Text(
                    text = descriptionText,
                    color = descriptionColor,
                    style = CommonTheme.typography.textXsRegular
                )
            }
        } else {
            // If no description, show the icon beside a column with label and title
            icon?.let {
                Image(
                    it,
                    contentDescription = "",
                    modifier = Modifier.size(iconSize.size)
                )
                HorizontalSpacer(8.dp)
            }

            // Without a description, the icon sits to the left of this column instead of above it.
            Column(
                verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
            ) {
                labelText?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .background(
                                color = Color(CommonTheme.color.backgroundColorBgBrandSolidHover.value),
                                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                            )
                            .padding(
                                horizontal = CommonTheme.spacing.spacingSpacingMd,
                                vertical = CommonTheme.spacing.spacingSpacingXxs
                            ),
                        color = Color(CommonTheme.color.textColorTextWhite.value),
                        style = CommonTheme.typography.textXsRegular
                    )
                    VerticalSpacer(4.dp)
                }
                // This branch has no extra 2dp spacer, so the label-to-title gap is 4dp here.
                Text(
                    title, color = titleColor, style = CommonTheme.typography.textSmSemiBold
                )
            }
        }

        // Spacer fills remaining space and pushes the selector icon to the end
        Spacer(Modifier.weight(1f))

        // Determine checkbox type based on selection type
        val checkboxType = when (type) {
            CVSelectField.Type.SingleChoice -> CVCheckbox.Type.Radio
            CVSelectField.Type.MultipleChoice -> CVCheckbox.Type.Checkbox
            else -> CVCheckbox.Type.Radio
        }

        // If type is Editable, show pen icon instead of checkbox/radio
        if (type == CVSelectField.Type.Editable) {
            // The pen icon does not reflect the selected flag, so an Editable field shows
            // selection only through the Half and Full background and border.
            Image(
                painterResource(R.drawable.ic_pen_edit),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
            )
        } else {
            // Display checkbox/radio button based on type
            CVCheckbox(
                type = checkboxType,
                size = CVCheckbox.Size.sm,
                checked = selected,
            )
        }
    }
}
