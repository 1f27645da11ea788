/*
 * Code and detail that travel as a Parcelable, for example through IListener.onErrorCodeReceived.
 */
package ai.asleep.asleepsdk.data

import android.os.Parcel
import android.os.Parcelable

data class ErrorCode(
    val code: Int,
    val detail: String?
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, int then nullable string; changing one order
     * without the other misreads values.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(detail)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ErrorCode> {
        override fun createFromParcel(parcel: Parcel): ErrorCode = ErrorCode(parcel)
        override fun newArray(size: Int): Array<ErrorCode?> = arrayOfNulls(size)
    }
}
