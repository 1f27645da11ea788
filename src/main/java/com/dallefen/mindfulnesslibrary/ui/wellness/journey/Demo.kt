/*
 * Holds an integer index paired with a mutable integer status.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

data class Demo(val index: Int, var status: Int)
