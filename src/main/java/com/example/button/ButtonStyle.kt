/*
 * Enumerates the eight button style categories, grouped into brand, gray, tertiary, error and base
 * variants.
 */
package com.example.button

/**
 * Button style categories.
 */
enum class ButtonStyle {
    PrimaryBrand,
    SecondaryBrand,
    SecondaryGray,
    TertiaryColor,
    TertiaryGray,
    ErrorPrimary,
    ErrorSecondary,
    Base
}
