/*
 * Function object that just calls the colClick lambda given at construction.
 */
package com.dallefen.cvdesign

internal class CVInputFieldColumn2SelectorClick(
    private val colClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        colClick()
    }
}
