/*
 * Immutable value holding a food's name, its FoodType and its FoodTaste.
 */
package com.alvilin.eBenefit.activity.homenewdesign.datastore.proto

data class Food(
    val name: String,
    val type: FoodType,
    val taste: FoodTaste
) {
}
