package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

/**
 * A date period with its start date, end date and timezone
 */
data class Period(

    @field:SerializedName("timezone")
    val timezone: String,

    @field:SerializedName("end_date")
    val endDate: String,

    @field:SerializedName("start_date")
    val startDate: String
)
