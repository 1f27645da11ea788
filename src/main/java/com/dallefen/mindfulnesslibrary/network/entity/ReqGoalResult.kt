/*
 * Pairs a goal code with a pillar code; as a plain class, it compares by identity.
 */
package com.dallefen.mindfulnesslibrary.network.entity

class ReqGoalResult (
    val goalCode: String,
    val pillarCode: String) {

}
