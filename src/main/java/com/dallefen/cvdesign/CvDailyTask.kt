package com.dallefen.cvdesign

/**
 * DailyTask — 每日任务组件的类型定义。
 */
object CvDailyTask {

    /**
     * Sealed, so a when over Type can cover all five without else.
     */
    sealed class Type {
        /** 默认 */
        object Default : Type()

        /** 1 列 */
        object Fill1Column : Type()

        /** 2 列 */
        object Fill2Column : Type()

        /** 进度指示器 */
        object ProgressIndicator : Type()

        /** 进度指示器 + CTA */
        object ProgressIndicatorCTA : Type()
    }

}
