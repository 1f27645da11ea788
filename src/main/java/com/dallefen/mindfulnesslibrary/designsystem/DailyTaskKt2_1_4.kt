/*
 * No-argument singleton callable whose invoke has an empty body, returning Unit.
 */
package com.dallefen.mindfulnesslibrary.designsystem

object DailyTaskKt2_1_4 {
    operator fun invoke() {
    }
}
