/*
 * Namespace for a sealed Pillar type with a single Challenge case.
 */
package com.dallefen.mindfulnesslibrary.designsystem

object DailyTask2 {
    sealed class Pillar {
        object Challenge : Pillar()
    }
}
