/*
 * Maps a button style and a button state to one ButtonColorsAndStyle, which holds the background,
 * border, text and icon colors, a text style and, for focused buttons, a shadow. A single
 * composable function does all the work with a nested when. The outer when picks the style, and
 * the inner when picks the state. Each leaf builds a new value object from Color literals and, in
 * two Default branches, CommonTheme tokens. The code keeps no state and needs no call order, so
 * each call rebuilds its result from the two arguments alone.
 */
package com.example.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Holder for the style table. As an object it has a single instance and no fields, so the result
 * depends only on the arguments and whatever CommonTheme returns at the time of the call.
 */
object ButtonStyles {
    @Composable
    fun getColorsAndStyle(style: ButtonStyle, state: ButtonState): ButtonColorsAndStyle {
        // The outer dispatch is on style. Each style branch is itself a when over state, so the
        // style is chosen first and the state second.
        return when (style) {
            // Fill and border are equal in every state of this style, so the border never shows
            // apart from the fill. Only Default reads CommonTheme tokens. The other four states
            // use fixed Color literals, so they do not follow theme changes.
            ButtonStyle.PrimaryBrand -> when (state) {
                // Fill and border read the same theme token, which keeps the two in step if the
                // theme changes.
                ButtonState.Default -> ButtonColorsAndStyle(
                    backgroundColor = CommonTheme.color.backgroundColorBgBrandSolid,
                    borderColor = CommonTheme.color.backgroundColorBgBrandSolid,
                    textColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )

                // Hover replaces the themed fill with the fixed 0xFF0BA5EC and uses plain white
                // text instead of the themed on-brand text color.
                ButtonState.Hover -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0BA5EC),
                    borderColor = Color(0xFF0BA5EC),
                    textColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )

                // Focused is the only state that passes a shadow, and every Focused branch in the
                // table uses a 4.dp radius. The other states leave shadow at the constructor's
                // default.
                ButtonState.Focused -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color(0xFF0086C9),
                    textColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White,
                    shadow = ButtonShadow(
                        color = Color(0xFFE0F2FE),
                        radius = 4.dp
                    )
                )

                // The trio of 0xFFF2F4F7 fill with 0xFFD0D5DD text and icon is what seven of the
                // eight styles use for Disabled. Only ErrorPrimary differs.
                ButtonState.Disabled -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF2F4F7),
                    borderColor = Color(0xFFF2F4F7),
                    textColor = Color(0xFFD0D5DD),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD0D5DD)
                )

                // Every Loading branch sets textColor to Color.Transparent while keeping a visible
                // icon color. Text drawn in this color is laid out as usual but cannot be seen.
                // Here and in Base, Loading reuses the Focused fill 0xFF0086C9, while the other
                // six styles reuse their Default fill.
                ButtonState.Loading -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color(0xFF0086C9),
                    textColor = Color.Transparent,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )
            }


            // Base matches PrimaryBrand in every state except Default, whose fill and border come
            // from backgroundColorBgPrimarySolid instead of the brand token. The branches are
            // separate copies, so editing one style's Hover, Focused, Disabled or Loading leaves
            // the other unchanged.
            ButtonStyle.Base -> when (state) {
                // The text reads the same on-brand token as PrimaryBrand's Default, while the fill
                // reads a different token, so a theme can change them independently.
                ButtonState.Default -> ButtonColorsAndStyle(
                    backgroundColor = CommonTheme.color.backgroundColorBgPrimarySolid,
                    borderColor = CommonTheme.color.backgroundColorBgPrimarySolid,
                    textColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )

                ButtonState.Hover -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0BA5EC),
                    borderColor = Color(0xFF0BA5EC),
                    textColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )

                ButtonState.Focused -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color(0xFF0086C9),
                    textColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White,
                    shadow = ButtonShadow(
                        color = Color(0xFFE0F2FE),
                        radius = 4.dp
                    )
                )

                ButtonState.Disabled -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF2F4F7),
                    borderColor = Color(0xFFF2F4F7),
                    textColor = Color(0xFFD0D5DD),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD0D5DD)
                )

                ButtonState.Loading -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color(0xFF0086C9),
                    textColor = Color.Transparent,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )
            }

            // Fill and border match in every state. Hover and Focused share the fill 0xFFE0F2FE
            // and the text 0xFF026AA2, so on this style only the shadow tells the two apart.
            ButtonStyle.SecondaryBrand -> when (state) {
                ButtonState.Default -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF0F9FF),
                    borderColor = Color(0xFFF0F9FF),
                    textColor = Color(0xFF0BA5EC),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF0BA5EC)
                )

                // Hover changes the fill, the text and the icon together. Text and icon move from
                // 0xFF0BA5EC to 0xFF026AA2 and stay equal to each other, as they do in every state
                // here except Loading.
                ButtonState.Hover -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFE0F2FE),
                    borderColor = Color(0xFFE0F2FE),
                    textColor = Color(0xFF026AA2),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF026AA2)
                )

                // This shadow uses 0xFFF4EBFF, unlike the 0xFFE0F2FE used for focus by
                // PrimaryBrand, Base and both Tertiary styles.
                ButtonState.Focused -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFE0F2FE),
                    borderColor = Color(0xFFE0F2FE),
                    textColor = Color(0xFF026AA2),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF026AA2),
                    shadow = ButtonShadow(
                        color = Color(0xFFF4EBFF),
                        radius = 4.dp
                    )
                )

                ButtonState.Disabled -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF2F4F7),
                    borderColor = Color(0xFFF2F4F7),
                    textColor = Color(0xFFD0D5DD),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD0D5DD)
                )

                // Loading keeps the Default fill and the Default icon color 0xFF0BA5EC, not the
                // 0xFF026AA2 used on hover and focus.
                ButtonState.Loading -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF0F9FF),
                    borderColor = Color(0xFFF0F9FF),
                    textColor = Color.Transparent,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF0BA5EC)
                )
            }

            // From here through TertiaryGray the border differs from the fill: it is white in
            // every state except Hover, which uses 0xFFF9FAFB. The fill 0xFFD0D5DD is the same in
            // every state except Disabled, so on this style Hover changes only the border.
            ButtonStyle.SecondaryGray -> when (state) {
                ButtonState.Default -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFD0D5DD),
                    borderColor = Color.White,
                    textColor = Color(0xFF344054),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF344054)
                )

                ButtonState.Hover -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFD0D5DD),
                    borderColor = Color(0xFFF9FAFB),
                    textColor = Color(0xFF344054),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF344054)
                )

                // This focus shadow color, 0xFF98A2B3, is used by no other style.
                ButtonState.Focused -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFD0D5DD),
                    borderColor = Color.White,
                    textColor = Color(0xFF344054),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF344054),
                    shadow = ButtonShadow(
                        color = Color(0xFF98A2B3),
                        radius = 4.dp
                    )
                )

                // Disabled moves the fill to 0xFFF2F4F7 but keeps the white border used in
                // Default.
                ButtonState.Disabled -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF2F4F7),
                    borderColor = Color.White,
                    textColor = Color(0xFFD0D5DD),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD0D5DD)
                )

                // The arguments are named, so listing textColor after the others has no effect on
                // the result.
                ButtonState.Loading -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFD0D5DD),
                    borderColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF344054),
                    textColor = Color.Transparent
                )
            }

            // TertiaryColor and TertiaryGray are equal branch for branch except for the text and
            // icon color: 0xFF026AA2 here and 0xFF344054 there. Both use the fill 0xFF0086C9, the
            // value PrimaryBrand and Base use for Focused and Loading.
            ButtonStyle.TertiaryColor -> when (state) {
                ButtonState.Default -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color.White,
                    textColor = Color(0xFF026AA2),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF026AA2)
                )

                // As in SecondaryGray, Hover changes only the border, to 0xFFF9FAFB. Fill, text
                // and icon stay as in Default.
                ButtonState.Hover -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color(0xFFF9FAFB),
                    textColor = Color(0xFF026AA2),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF026AA2)
                )

                // Focused adds the 0xFFE0F2FE shadow and keeps the fill, border and text of
                // Default.
                ButtonState.Focused -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color.White,
                    textColor = Color(0xFF026AA2),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF026AA2),
                    shadow = ButtonShadow(
                        color = Color(0xFFE0F2FE),
                        radius = 4.dp
                    )
                )

                // Disabled is the one state in this style whose fill moves off 0xFF0086C9, to
                // 0xFFF2F4F7.
                ButtonState.Disabled -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF2F4F7),
                    borderColor = Color.White,
                    textColor = Color(0xFFD0D5DD),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD0D5DD)
                )

                // Loading equals Default except that the text is transparent. The icon keeps
                // 0xFF026AA2.
                ButtonState.Loading -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    textColor = Color.Transparent,
                    iconColor = Color(0xFF026AA2)
                )
            }

            // The text and icon color 0xFF344054 matches SecondaryGray's, while the fill and
            // borders follow TertiaryColor.
            ButtonStyle.TertiaryGray -> when (state) {
                ButtonState.Default -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color.White,
                    textColor = Color(0xFF344054),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF344054)
                )

                // Like the other two white-bordered styles, Hover changes only the border.
                ButtonState.Hover -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color(0xFFF9FAFB),
                    textColor = Color(0xFF344054),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF344054)
                )

                ButtonState.Focused -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color.White,
                    textColor = Color(0xFF344054),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF344054),
                    shadow = ButtonShadow(
                        color = Color(0xFFE0F2FE),
                        radius = 4.dp
                    )
                )

                // As in TertiaryColor, only Disabled changes the fill from 0xFF0086C9, here to
                // 0xFFF2F4F7.
                ButtonState.Disabled -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF2F4F7),
                    borderColor = Color.White,
                    textColor = Color(0xFFD0D5DD),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD0D5DD)
                )

                // The icon stays 0xFF344054 while the text becomes transparent.
                ButtonState.Loading -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFF0086C9),
                    borderColor = Color.White,
                    textColor = Color.Transparent,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFF344054)
                )
            }

            // Fill and border match in every state. Focused keeps the Default colors exactly, so
            // it differs from Default only by its shadow.
            ButtonStyle.ErrorPrimary -> when (state) {
                ButtonState.Default -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFD92D20),
                    borderColor = Color(0xFFD92D20),
                    textColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )

                // Hover is the only state in the table with the fill 0xFFB42318.
                ButtonState.Hover -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFB42318),
                    borderColor = Color(0xFFB42318),
                    textColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )

                // 0x3DF04438 is the only color literal in the table whose top byte is not 0xFF. In
                // Compose's Color(Long) that byte is alpha, so this shadow is drawn partly
                // see-through.
                ButtonState.Focused -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFD92D20),
                    borderColor = Color(0xFFD92D20),
                    textColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White,
                    shadow = ButtonShadow(
                        color = Color(0x3DF04438),
                        radius = 4.dp
                    )
                )

                // Disabled keeps white text and icon on the fill 0xFFFECDCA. This is the one style
                // whose Disabled state does not use 0xFFD0D5DD text.
                ButtonState.Disabled -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFFECDCA),
                    borderColor = Color(0xFFFECDCA),
                    textColor = Color.White,
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color.White
                )

                // Loading keeps the Default fill 0xFFD92D20 and the white icon, and makes only the
                // text transparent.
                ButtonState.Loading -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFD92D20),
                    borderColor = Color(0xFFD92D20),
                    typography = CommonTheme.typography.textSmSemiBold,
                    textColor = Color.Transparent,
                    iconColor = Color.White
                )
            }

            // Fill and border match in every state and are 0xFFFEF3F2, except 0xFFFEE4E2 on Hover
            // and 0xFFF2F4F7 when disabled. Text and icon use 0xFFD92D20, which is ErrorPrimary's
            // Default fill, except when disabled and for the transparent text while loading.
            ButtonStyle.ErrorSecondary -> when (state) {
                ButtonState.Default -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFFEF3F2),
                    borderColor = Color(0xFFFEF3F2),
                    textColor = Color(0xFFD92D20),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD92D20)
                )

                ButtonState.Hover -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFFEE4E2),
                    borderColor = Color(0xFFFEE4E2),
                    textColor = Color(0xFFD92D20),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD92D20)
                )

                // The focus shadow 0xFFFEE4E2 is the same value Hover uses as its fill, while
                // Focused itself keeps the Default fill.
                ButtonState.Focused -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFFEF3F2),
                    borderColor = Color(0xFFFEF3F2),
                    textColor = Color(0xFFD92D20),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD92D20),
                    shadow = ButtonShadow(
                        color = Color(0xFFFEE4E2),
                        radius = 4.dp
                    )
                )

                // Disabled drops the error colors and uses the shared Disabled trio, unlike
                // ErrorPrimary's Disabled.
                ButtonState.Disabled -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFF2F4F7),
                    borderColor = Color(0xFFF2F4F7),
                    textColor = Color(0xFFD0D5DD),
                    typography = CommonTheme.typography.textSmSemiBold,
                    iconColor = Color(0xFFD0D5DD)
                )

                // Loading keeps the Default fill 0xFFFEF3F2 and the icon 0xFFD92D20, and hides
                // only the text.
                ButtonState.Loading -> ButtonColorsAndStyle(
                    backgroundColor = Color(0xFFFEF3F2),
                    borderColor = Color(0xFFFEF3F2),
                    typography = CommonTheme.typography.textSmSemiBold,
                    textColor = Color.Transparent,
                    iconColor = Color(0xFFD92D20)
                )
            }
        }
    }
}
