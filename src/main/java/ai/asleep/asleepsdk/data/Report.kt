package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

/**
 * Report object containing a sleep session, its statistics and other important properties
 */
data class Report(

    @field:SerializedName("missing_data_ratio")
    val missingDataRatio: Float,

    @field:SerializedName("peculiarities")
    val peculiarities: List<String>,

    @field:SerializedName("session")
    val session: Session?,

    @field:SerializedName("stat")
    val stat: Stat?,

    @field:SerializedName("timezone")
    val timezone: String
)
