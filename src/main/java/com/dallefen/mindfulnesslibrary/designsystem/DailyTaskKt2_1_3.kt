/*
 * Singleton callable with one String parameter that invoke never reads; returns Unit.
 */
package com.dallefen.mindfulnesslibrary.designsystem

object DailyTaskKt2_1_3 {
    operator fun invoke(it: String) {
    }
}
