/*
 * Wraps a mutable list of CognitiveGoal entries under a single data field.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.util.ArrayList

data class CognitiveGoals(
    var data: ArrayList<CognitiveGoal>
)
