/*
 * Wraps a list of carousel entries with an action type and a got-it flag, for both serialization
 * and parcelling. writeToParcel and Creator share one field layout and must change together.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CarouselInfoResult(
    val actionType:Int,
    val carousel:List<CarouselInfo>,
    val hasClickedGotIt:Boolean
):Parcelable {

    override fun describeContents(): Int {
       return 0
    }

    /**
     * The layout is actionType, then item count, then each item's three strings, then the flag.
     * For example, two items give an int, 2, six strings, then 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(actionType)
            writeInt(carousel.size)
            carousel.forEach { it.writeToParcel(dest,flags) }
            writeInt(if (hasClickedGotIt) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselInfoResult> = Creator()
    }

    class Creator : Parcelable.Creator<CarouselInfoResult> {
        override fun createFromParcel(parcel: Parcel): CarouselInfoResult {
            val actionType = parcel.readInt()
            // Items are written inline without a class name, so they are read back through CarouselInfo's creator
            val count = parcel.readInt()
            // The count read from the parcel is used as the list's initial capacity.
            val carousel = ArrayList<CarouselInfo>(count)
            repeat(count) {
                carousel.add(CarouselInfo.CREATOR.createFromParcel(parcel))
            }
            // The flag is read last because it was written after the items, and any nonzero int
            // counts as true.
            return CarouselInfoResult(actionType, carousel, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CarouselInfoResult?> {
            return arrayOfNulls(size)
        }
    }
}
