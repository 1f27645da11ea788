package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.passio.PassioSearchNutritionPreview
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class AzumioNutritionViewModel(private val api: AppService) : BaseAppViewModel() {

    /**
     * Kept so a new search can cancel the previous one. The other launches here are not tracked,
     * so repeated calls to them run side by side.
     */
    var foodSearchJob: Job? = null

    private lateinit var postConsent: StateFlow<CommonUiState>

    fun getFoodSearch(name: String, callback: (List<PassioFoodDataInfo>, List<String>) -> Unit) {
        // Only the latest search is kept running
        foodSearchJob?.cancel()
        foodSearchJob = viewModelScope.launch {
            runCatching {
                val r = api.getFoodSearch(q = name, countryCode = "am")
                // A null data throws here, and runCatching turns that into the empty-list callback
                // below.
                val result = r.data!!
                val foodList = result.results
                if (foodList.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                    // This returns from the runCatching lambda only, so the caller gets empty
                    // lists and the mapping is skipped.
                    return@runCatching
                }
                val list = foodList.map {
                    val nutritionPreview = PassioSearchNutritionPreview(
                        calories = it.nutritionPreview?.calories ?: 0.0,
                        carbs = it.nutritionPreview?.carbs ?: 0.0,
                        protein = it.nutritionPreview?.protein ?: 0.0,
                        fat = it.nutritionPreview?.fat ?: 0.0,
                        fiber = it.nutritionPreview?.fiber ?: 0.0,
                        portionName = it.nutritionPreview?.portion?.name ?: "",
                        portionQuantity = it.nutritionPreview?.portion?.quantity ?: 0.0,
                        portionWeightUnit = it.nutritionPreview?.portion?.weight?.unit ?: "",
                        portionWeightValue = it.nutritionPreview?.portion?.weight?.value ?: 0.0
                    )
                    PassioFoodDataInfo(
                        refCode = it.refCode ?: "",
                        displayName = it.displayName ?: "",
                        foodDetails = it.brandName ?: "",
                        brandName = it.displayName ?: "",
                        shortName = it.shortName ?: "",
                        iconId = it.iconId ?: "",
                        score = it.score ?: 0.0,
                        scoredName = it.scoredName ?: "",
                        labelId = it.labelId ?: "",
                        type = it.type ?: "",
                        resultId = it.resultId ?: "",
                        hasNutritionPreview = true,
                        nutritionPreview = nutritionPreview,
                        tags = it.tags
                    )
                }
                callback(list, result.alternateNames)
            }.onFailure {
                it.printStackTrace()
                callback(emptyList(), emptyList())
            }
        }
    }

    fun foodSearchAM(fileBytes: ByteArray?, filename: String) {
        viewModelScope.launch {
            foodSearchAmRequest(fileBytes, filename)
        }
    }

    fun foodSearch(fileBytes: ByteArray?, filename: String) {
        viewModelScope.launch {
            foodSearchRequest(fileBytes, filename)
        }
    }

    fun getAllReportDate(year: Int) {
        viewModelScope.launch {
            // catch sits before onStart, so an exception thrown by reportDateStarted is not
            // handled by reportDateError.
            allReportDateFlow(year)
                .mapAllReportDate(year)
                .catch { reportDateError(it) }
                .onStart { reportDateStarted() }
                .collect(reportDateCollector())
        }
    }

    fun getConsent(code: String) {
        viewModelScope.launch {
            // As above, a throw from consentStarted bypasses consentError.
            consentFlow(code)
                .mapConsent()
                .catch { consentError(it) }
                .onStart { consentStarted() }
                .collect(consentCollector())
        }
    }

    /**
     * Defaults to an empty list. An explicit null is still accepted and passed on unchanged.
     */
    fun postConsent(privacyTermReq: List<PrivacyTerm>? = emptyList()) {
        viewModelScope.launch {
            postConsentRequest(privacyTermReq)
        }
    }

    fun searchFoodFromSdk(resultId: String, labelId: String, type: String, scanType: String, outUnitBean: UnitBean) {
        viewModelScope.launch {
            // Here onStart is upstream of catch, so a throw from sdkSearchStarted is handled by
            // sdkSearchError.
            sdkSearchFlow(
                resultId, type, labelId
            )
                .mapSdkSearch(outUnitBean)
                .onStart { sdkSearchStarted() }
                .catch { sdkSearchError(it) }
                .collect(sdkSearchCollector())
        }
    }
}
