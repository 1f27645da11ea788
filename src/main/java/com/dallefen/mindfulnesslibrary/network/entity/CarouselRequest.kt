/*
 * Holds a single action type integer as a Kotlin data class.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class CarouselRequest(val actionType:Int)
