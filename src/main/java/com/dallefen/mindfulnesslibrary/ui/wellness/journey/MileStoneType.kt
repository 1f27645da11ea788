/*
 * Defines a sealed milestone type with four singleton states, so a when over Type can be
 * exhaustive without an else branch.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

object MileStoneType {
    sealed class Type{
        /**
         * 待提交
         */
        object unFinished : Type()

        /**
         * 待回调
         */
        object Pend : Type()

        /**
         * 已完成
         */
        object Finished : Type()

        /**
         * 未收藏
         */
        object unCollect : Type()
    }
}
