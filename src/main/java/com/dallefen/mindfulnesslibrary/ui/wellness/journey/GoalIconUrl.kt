/*
 * Wraps the segment's goal icon URL in a lambda that reads it on each call.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.mindfulnesslibrary.network.entity.GoalSegment

fun goalIconUrl(goalSegment: GoalSegment) = { goalSegment.goalIconUrl }
