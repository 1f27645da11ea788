/*
 * Holds one consent and pillar record that kotlinx serialization decodes and that Android passes
 * between components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Each nullable Int, Boolean and list
 * is preceded by a 0/1 presence marker. List elements are delegated to PrivacyTerm's own
 * writeToParcel and CREATOR.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A key missing from the payload falls back to these defaults (0, false, empty string or empty
 * list), while an explicit null is kept because every property is nullable.
 */
@Serializable
data class ConsentResult (
    val pillarStatus: Int? = 0,
    val agreeStatus: Boolean? = false,
    val haveSetGoal: Boolean? = false,
    val engagementDisabled: Boolean? = false,
    val imgUri: String? = "",
    val pillarName: String? = "",
    val pillarCode: String? = "",
    val pillarViewCode: String? = "",
    val privacyPolicy: String? = "",
    val shortDescription: String? = "",
    val privacyTerm: List<PrivacyTerm>? = emptyList(),
    val privacyTermReq: List<PrivacyTerm>? = emptyList(),
    val terms: String? = "",
    val welcomeTitle: String? = "",
    val welcomeContent: String? = ""
) : Parcelable {

    /**
     * The parcel carries no field names, so the order of writes here must match the reads in
     * createFromParcel exactly, or every later field is misread. Strings need no marker because
     * writeString records null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (pillarStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pillarStatus)
        }

        if (agreeStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // compareTo(false) yields 1 for true and 0 for false; the reader turns any non-zero
            // value back into true.
            parcel.writeInt(agreeStatus.compareTo(false))
        }

        if (haveSetGoal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(haveSetGoal.compareTo(false))
        }

        if (engagementDisabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(engagementDisabled.compareTo(false))
        }

        parcel.writeString(imgUri)
        parcel.writeString(pillarName)
        parcel.writeString(pillarCode)
        parcel.writeString(pillarViewCode)
        parcel.writeString(privacyPolicy)
        parcel.writeString(shortDescription)

        if (privacyTerm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader knows how many records to read.
            // Each element writes itself with the same flags.
            parcel.writeInt(privacyTerm.size)
            privacyTerm.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (privacyTermReq == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(privacyTermReq.size)
            privacyTermReq.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(terms)
        parcel.writeString(welcomeTitle)
        parcel.writeString(welcomeContent)
    }

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConsentResult> {
            // A zero marker leaves the field null rather than restoring the constructor default. A
            // round trip therefore preserves null and non-null values as they were.
            override fun createFromParcel(parcel: Parcel): ConsentResult {

                var pillarStatus: Int? = null
                if (parcel.readInt() != 0) {
                    pillarStatus = parcel.readInt()
                }

                var agreeStatus: Boolean? = null
                if (parcel.readInt() != 0) {
                    agreeStatus = parcel.readInt() != 0
                }

                var haveSetGoal: Boolean? = null
                if (parcel.readInt() != 0) {
                    haveSetGoal = parcel.readInt() != 0
                }

                var engagementDisabled: Boolean? = null
                if (parcel.readInt() != 0) {
                    engagementDisabled = parcel.readInt() != 0
                }

                val imgUri = parcel.readString()
                val pillarName = parcel.readString()
                val pillarCode = parcel.readString()
                val pillarViewCode = parcel.readString()
                val privacyPolicy = parcel.readString()
                val shortDescription = parcel.readString()

                var privacyTerm: List<PrivacyTerm>? = null
                if (parcel.readInt() != 0) {
                    val size: Int = parcel.readInt()
                    // Example: marker 1 and size 2 read two PrivacyTerm records in sequence.
                    // Marker 1 and size 0 give an empty list, while marker 0 gives null.
                    privacyTerm = ArrayList<PrivacyTerm>(size).apply {
                        repeat(size) {
                            add(PrivacyTerm.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

                var privacyTermReq: List<PrivacyTerm>? = null
                if (parcel.readInt() != 0) {
                    val size: Int = parcel.readInt()
                    privacyTermReq = ArrayList<PrivacyTerm>(size).apply {
                        repeat(size) {
                            add(PrivacyTerm.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

                val terms = parcel.readString()
                val welcomeTitle = parcel.readString()
                val welcomeContent = parcel.readString()

                return ConsentResult(
                    pillarStatus, agreeStatus, haveSetGoal, engagementDisabled, imgUri, pillarName,
                    pillarCode, pillarViewCode, privacyPolicy, shortDescription, privacyTerm,
                    privacyTermReq, terms, welcomeTitle, welcomeContent
                )
            }

            // Used by the framework to create typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<ConsentResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
