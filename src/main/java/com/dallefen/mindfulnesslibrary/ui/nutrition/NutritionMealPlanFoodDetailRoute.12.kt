package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.R as CVDesignR
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun SwepFoodDialog(
    type: Int,
    foodItem: FoodDetailData,
    ingredient: Ingredient,
    onApply: (ingredient: Ingredient) -> Unit,
    onDismiss: () -> Unit
) {
    // Only type 0 is the whole-food swap, which names both items. Any other value takes the
    // ingredient text, which has no arguments.
    val desc = if (type == 0) {
        // The resource is resolved, but the dialog shows the fixed English text below.
        cvStringResource(
            R.string.nutrition_mealplan_popup_mealplan_swap_food_desc,
            *arrayOf(foodItem.foodName ?: "", ingredient.name ?: "")
        )
        "Are you sure you want to swap \u201c${foodItem.foodName}\u201d to \u201c${ingredient.name}\u201d? The original item will be removed from the list."
    } else {
        cvStringResource(
            R.string.nutrition_mealplan_popup_mealplan_swap_ingredient_desc,
        )
    }
    // Confirm passes back the same ingredient the dialog was given, and calls only onApply, never
    // onDismiss. Closing the dialog after a swap is left to the caller.
    CVModal(
        status = CVModal.Status.DEFAULT,
        title = "",
        desc = desc,
        primaryBtn = CVButton.Hierarchy.PrimaryBrand,
        primaryBtnTitle = cvStringResource(R.string.nutrition_detailpage_swap_item),
        secondaryBtnTitle = cvStringResource(CVDesignR.string.cancel),
        onSecondaryClick = onDismiss,
        onPrimaryClick = { onApply(ingredient) },
    )
}

@Composable
fun DeleteFoodDetailDialog(
    onApply: () -> Unit,
    onDismiss: () -> Unit
) {
    val desc = cvStringResource(
        R.string.nutrition_mealplan_ingredient_popup_tips,
    )
    // Error status and button style mark deletion as destructive. Confirm likewise calls only
    // onApply.
    CVModal(
        status = CVModal.Status.ERROR,
        title = "",
        desc = desc,
        primaryBtn = CVButton.Hierarchy.ErrorPrimary,
        primaryBtnTitle = cvStringResource(R.string.nutrition_mealplan_ingredient_button_delete_ingredient),
        secondaryBtnTitle = cvStringResource(CVDesignR.string.cancel),
        onSecondaryClick = onDismiss,
        onPrimaryClick = onApply,
    )
}
