/*
 * Describes selection controls as data: a two-value status enum, a sealed set of control types and
 * a sealed set of sizes. Each control type resolves drawable resource ids for its normal, checked,
 * indeterminate and disabled looks. Each size resolves a dp dimension. Every getter is
 * @Composable, so these values can only be read during composition. Any state a subtype does not
 * override falls back to the base getter's 0 instead of a drawable id.
 */
package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Nesting the three option sets under one object makes call sites read as CVCheckbox.Type.Radio or
 * CVCheckbox.Size.md.
 */
object CVCheckbox {
    enum class Status {
        DEFAULT,
        DISABLE
    }

    /**
     * Checkbox overrides all six icons, while CheckCircle and Radio override four, so reading
     * indeterminateIcon or disableIndeterminateIcon on those two yields 0 from the open getters
     * below.
     */
    sealed class Type {
        object Checkbox: Type() {
            override val normalIcon: Int
                @Composable get() = R.drawable.ic_checkbox_normal
            override val checkedIcon: Int
                @Composable get() = R.drawable.ic_checkbox_checked
            override val indeterminateIcon: Int
                @Composable get() = R.drawable.ic_checkbox_inderminate
            override val disableNormalIcon: Int
                @Composable get() = R.drawable.ic_checkbox_normal_disable
            override val disableCheckedIcon: Int
                @Composable get() = R.drawable.ic_checkbox_checked_disable
            override val disableIndeterminateIcon: Int
                @Composable get() = R.drawable.ic_checkbox_indeterminate_disable
        }
        object CheckCircle: Type() {
            override val normalIcon: Int
                @Composable get() = R.drawable.ic_checkcircle_normal
            override val checkedIcon: Int
                @Composable get() = R.drawable.ic_checkcircle_checked
            override val disableNormalIcon: Int
                @Composable get() = R.drawable.ic_checkcircle_normal_disable
            override val disableCheckedIcon: Int
                @Composable get() = R.drawable.ic_checkcircle_checked_disable
        }
        object Radio: Type() {
            override val normalIcon: Int
                @Composable get() = R.drawable.ic_ratio_normal
            override val checkedIcon: Int
                @Composable get() = R.drawable.ic_ratio_checked
            override val disableNormalIcon: Int
                @Composable get() = R.drawable.ic_ratio_normal_disable
            override val disableCheckedIcon: Int
                @Composable get() = R.drawable.ic_ratio_checked_disable
        }
        /**
         * These 0 defaults are the result for any state a subtype leaves out, so callers receive 0
         * rather than a resource id in that case.
         */
        open val normalIcon: Int
            @Composable get() = 0
        open val checkedIcon: Int
            @Composable get() = 0
        open val indeterminateIcon: Int
            @Composable get() = 0
        open val disableNormalIcon: Int
            @Composable get() = 0
        open val disableCheckedIcon: Int
            @Composable get() = 0
        open val disableIndeterminateIcon: Int
            @Composable get() = 0
    }

    /**
     * md resolves to 20.dp and sm to 16.dp; both override size, so the base getter's 0.dp is
     * returned only by a subtype that does not.
     */
    sealed class Size {
        object md: Size() {
            override val size: Dp
                @Composable get() = 20.dp
        }
        object sm: Size() {
            override val size: Dp
                @Composable get() = 16.dp
        }
        open val size: Dp
            @Composable get() = 0.dp
    }
}
