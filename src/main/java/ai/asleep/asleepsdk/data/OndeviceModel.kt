/*
 * Pairs feature extractor and classifier SubModel entries that Gson parses from JSON.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class OndeviceModel(
    @SerializedName("feature_extractor")
    val featureExtractor: SubModel,
    @SerializedName("classifier")
    val classifier: SubModel
)
