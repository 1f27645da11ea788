/*
 * Singleton callable accepting a String; invoke discards it and returns Unit.
 */
package com.dallefen.mindfulnesslibrary.designsystem

object DailyTaskKt2_1_5 {
    operator fun invoke(it: String) {
    }
}
