/*
 * Holds one carousel entry of three optional strings. kotlinx.serialization can parse it, and it
 * is passed between Android components as a Parcelable through the hand-written CREATOR.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CarouselInfo (
    var description: String? = null,
    var imageUrl: String? = null,
    var title: String? = null,
    ):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is description, imageUrl, then title, and createFromParcel must read in that
     * same order. writeString also stores null values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(imageUrl)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselInfo> = Creator()
    }

    class Creator : Parcelable.Creator<CarouselInfo> {
        override fun createFromParcel(parcel: Parcel): CarouselInfo {
            // The constructor arguments are positional, so each read fills the field written at
            // the same position.
            return CarouselInfo(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CarouselInfo?> {
            return arrayOfNulls(size)
        }
    }
}
