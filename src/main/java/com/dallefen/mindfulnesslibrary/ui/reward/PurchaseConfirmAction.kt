/*
 * Calls confirmAction with the product when invoked, but only if the available points cover its
 * price; otherwise nothing happens.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.network.entity.RewardProduct

private class PurchaseConfirmAction(
    private val product: RewardProduct,
    private val rewardPoints: RewardPoints,
    private val confirmAction: (RewardProduct) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        // Null counts as zero: a null price confirms whenever points are zero or more, while a
        // price of 10 with null points is skipped.
        val productPrice = product.price ?: 0
        val availablePoints = rewardPoints.availablePoints ?: 0

        // Only confirm when the user has enough points for the product
        if (productPrice <= availablePoints) {
            confirmAction(product)
        }
    }
}
