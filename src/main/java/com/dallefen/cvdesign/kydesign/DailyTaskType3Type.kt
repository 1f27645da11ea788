/*
 * Two kinds of DailyTaskType3 entry: Pillar or Challenge.
 */
package com.dallefen.cvdesign.kydesign

enum class DailyTaskType3Type {
    Pillar,
    Challenge
}
