/*
 * Taste category for a Food, either SWEET or SPICY.
 */
package com.alvilin.eBenefit.activity.homenewdesign.datastore.proto

enum class FoodTaste {
    SWEET, SPICY
}
