/*
 * Carries a journey key and view code, serializable with kotlinx.serialization and passable
 * between Android components as a Parcel that holds both strings in a fixed order.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PostOnboarding(
    val journeyKey: String,
    val journeyViewCode: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostOnboarding> = object : Parcelable.Creator<PostOnboarding> {
            // Reads must follow the order writeToParcel writes, key then view code; a null string
            // here throws on the non-null assertion.
            override fun createFromParcel(input: Parcel) = PostOnboarding(
                input.readString()!!,
                input.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PostOnboarding>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(journeyKey)
        dest.writeString(journeyViewCode)
    }

    override fun describeContents() = 0
}
