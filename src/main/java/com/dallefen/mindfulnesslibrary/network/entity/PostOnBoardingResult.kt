/*
 * Wraps post-onboarding entries so they are both kotlinx-serializable and Parcelable for passing
 * between Android components.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PostOnBoardingResult(val postOnboardings: List<PostOnboarding>) :
    Parcelable
