/*
 * Singleton callable taking no arguments; invoke does nothing and returns Unit.
 */
package com.dallefen.mindfulnesslibrary.designsystem

object DailyTaskKt2_1_1 {
    operator fun invoke() {
    }
}
