/*
 * Singleton callable taking one String, which invoke ignores before returning Unit.
 */
package com.dallefen.mindfulnesslibrary.designsystem

object DailyTaskKt2_1_2 {
    operator fun invoke(it: String) {
    }
}
