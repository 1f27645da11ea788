package com.dallefen.mindfulnesslibrary.designsystem

object DateForGoals {
    /**
     * Sealed, so a `when` over Type can cover all four objects without an else branch.
     */
    sealed class Type {
        object Lock : Type()
        object Complete : Type()
        object Underway : Type()
        object Close : Type()
    }
}
