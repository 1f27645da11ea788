/*
 * Names the integer values 0, 1 and 2 as challenge stages.
 */
package com.dallefen.mindfulnesslibrary.network.entity

object ChallengeStatus {
    const val NEW=0
    const val ONGOING=1
    const val END=2
}
