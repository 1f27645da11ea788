/*
 * Holds a named series of nullable doubles that can be serialized with kotlinx.serialization or
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must keep
 * one order: the name, a list presence flag, the size, then for each entry a null flag followed by
 * the double only when present.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportMetric(
    val name: String? = null,
    val values: List<Double?>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportMetric> = object : Parcelable.Creator<CognitiveReportMetric> {
            override fun createFromParcel(parcel: Parcel): CognitiveReportMetric {
                return CognitiveReportMetric(
                    name = parcel.readString(),
                    // A presence flag precedes the list size
                    values = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        ArrayList<Double?>(size).apply {
                            repeat(size) {
                                // A zero flag restores a null entry without reading a double, so
                                // the list [1.5, null] is read back as int 1, double 1.5, then int
                                // 0.
                                add(if (parcel.readInt() == 0) null else parcel.readDouble())
                            }
                        }
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<CognitiveReportMetric?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A null list writes only the zero flag, so it reads back as null and not as an empty
        // list.
        if (values == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(values.size)
            for (value in values) {
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(value)
                }
            }
        }
    }
}
