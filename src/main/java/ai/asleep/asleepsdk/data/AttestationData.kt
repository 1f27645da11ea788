/*
 * Maps the JSON feature_extractor_key and classifier_key fields into two string keys through Gson.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class AttestationData(
    @SerializedName("feature_extractor_key")
    val featureExtractorKey: String,
    @SerializedName("classifier_key")
    val classifierKey: String
)
