/*
 * Session holds one sleep session's stage lists, times, state and timezone, filled from JSON by
 * Gson field names, and can be sent through an Android Parcel. writeToParcel writes the nine
 * fields in constructor order, and the Parcel constructor reads them back in that same order, so
 * the two must change together. Android rebuilds instances through the companion CREATOR, which
 * calls that constructor.
 */
package ai.asleep.asleepsdk.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Contains sleep session objects and its properties
 */
data class Session(
    @SerializedName("breath_stages")
    val breathStages: List<Int>?,

    @SerializedName("end_time")
    val endTime: String?,

    @SerializedName("id")
    val id: String,

    @SerializedName("sleep_stages")
    val sleepStages: List<Int>?,

    @SerializedName("start_time")
    val startTime: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("created_timezone")
    val createdTimezone: String,

    @SerializedName("unexpected_end_time")
    val unexpectedEndTime: String?,

    @SerializedName("snoring_stages")
    val snoringStages: List<Int>?
) : Parcelable {

    /**
     * Constructs a Session from parcel
     */
    constructor(parcel: Parcel) : this(
        parcel.createIntArray()?.toList(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.createIntArray()?.toList(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.createIntArray()?.toList()
    )

    /**
     * Writes Session objects to parcel
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a null array, and createIntArray reads it back as null, so
        // null stays distinct from empty.
        parcel.writeIntArray(breathStages?.toIntArray())
        parcel.writeString(endTime)
        parcel.writeString(id)
        parcel.writeIntArray(sleepStages?.toIntArray())
        // Keep this order matched to the reads; id, startTime, state and createdTimezone are read
        // with !!, so a shifted order could throw.
        parcel.writeString(startTime)
        parcel.writeString(state)
        parcel.writeString(createdTimezone)
        parcel.writeString(unexpectedEndTime)
        parcel.writeIntArray(snoringStages?.toIntArray())
    }

    /**
     * Parcelable function
     */
    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    /**
     * Session parcelable creator
     */
    companion object {
        @JvmField
        val CREATOR = SessionCreator()
    }

    class SessionCreator : Parcelable.Creator<Session> {

        /**
         * Constructs a session object from parcel
         */
        override fun createFromParcel(parcel: Parcel): Session {
            return Session(parcel)
        }

        /**
         * Creates an array of sessions of the given size
         */
        override fun newArray(size: Int): Array<Session?> {
            // The slots start as null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
