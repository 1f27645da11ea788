/*
 * Closed three-value status set; because Status is sealed, a when over it needs no else branch.
 */
package com.dallefen.mindfulnesslibrary.designsystem

object DailyTaskType3 {

    sealed class Status {
        object Completed : Status() // 已完成
        object Ongoing : Status() // 紀錄中
        object Incomplete : Status() // 尚未紀錄
    }

}
