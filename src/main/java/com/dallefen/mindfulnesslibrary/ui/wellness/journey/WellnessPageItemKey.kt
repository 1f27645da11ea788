/*
 * Turns an index-and-item key function into an index-only key function.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

/**
 * summaries[index] throws for an index outside the list, so the list must match the item count.
 */
fun <T> wellnessPageItemKey(key: (Int, T) -> Any, summaries: List<T>): (Int) -> Any =
    { index -> key(index, summaries[index]) }
