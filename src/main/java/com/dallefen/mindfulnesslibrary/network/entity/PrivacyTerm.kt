/*
 * Holds a code, a type and a nullable update flag, serializable with kotlinx.serialization and
 * parcelable, with the flag packed as one or two ints.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PrivacyTerm(
    val code: String? = "",
    val type: String? = "",
    val updateStatus: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyTerm> = object : Parcelable.Creator<PrivacyTerm> {
            override fun createFromParcel(input: Parcel) = PrivacyTerm(
                input.readString(),
                input.readString(),
                if (input.readInt() == 0) null else input.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<PrivacyTerm>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.code)
        dest.writeString(this.type)
        val updateStatus = this.updateStatus
        // The marker goes first so a null flag costs one int and a set flag two.
        dest.writeInt(if (updateStatus == null) 0 else 1)
        updateStatus?.let {
            dest.writeInt(if (it) 1 else 0)
        }
    }

    override fun describeContents() = 0
}
