package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.passio.PassioSearchNutritionPreview
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class NutritionViewModel(
    private val api: AppService,
    private val postConsent: StateFlow<CommonUiState>
) : BaseAppViewModel() {

    // 记录上一次的搜索 Job
    var foodSearchJob: Job? = null

    /** 从服务器获取数据 */
    fun getFoodSearch(
        name: String,
        callback: (List<PassioFoodDataInfo>, List<String>) -> Unit
    ) {
        // 取消上一次的搜索
        foodSearchJob?.cancel()
        // Cancelling the previous job before starting a new one means only the newest search
        // delivers real results. A search cancelled mid-request still reaches the catch below,
        // because cancellation is a Throwable, so it reports empty lists.
        foodSearchJob = viewModelScope.launch {
            try {
                val get = api.getFoodSearch(name)
                // A missing body throws here and is reported as empty results by the catch.
                val data = get.data!!
                // Null and empty results look the same to the caller. Alternate names are dropped
                // in both cases.
                if (data.results.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                } else {
                    val list = data.results.map { f ->
                        val preview = f.nutritionPreview
                        val portion = preview?.portion
                        val weight = portion?.weight
                        // Absent fields become "" or 0.0, so a food with no preview shows zero
                        // nutrients rather than failing. Every result is marked as a scan.
                        PassioFoodDataInfo(
                            refCode = f.refCode ?: "",
                            name = f.displayName ?: "",
                            brandName = f.brandName ?: "",
                            displayName = f.displayName ?: "",
                            shortName = f.shortName ?: "",
                            iconId = f.iconId ?: "",
                            score = f.score ?: 0.0,
                            scoredName = f.scoredName ?: "",
                            labelId = f.labelId ?: "",
                            type = f.type ?: "",
                            resultId = f.resultId ?: "",
                            isScan = true,
                            nutritionPreview = PassioSearchNutritionPreview(
                                calories = preview?.calories ?: 0.0,
                                carbs = preview?.carbs ?: 0.0,
                                protein = preview?.protein ?: 0.0,
                                fat = preview?.fat ?: 0.0,
                                fiber = preview?.fiber ?: 0.0,
                                portionName = portion?.name ?: "",
                                portionQuantity = portion?.quantity ?: 0.0,
                                weightUnit = weight?.unit ?: "",
                                weightValue = weight?.value ?: 0.0
                            ),
                            packagedServingSizes = f.tags
                        )
                    }
                    callback(list, data.alternateNames ?: emptyList())
                }
            } catch (e: Throwable) {
                // Any failure, whether network, parsing or cancellation, gives the same empty
                // result as a search that found nothing.
                callback(emptyList(), emptyList())
            }
        }
    }

    fun foodSearch(fileBytes: ByteArray?, filename: String) {
        viewModelScope.launch {
            uploadFoodImage(fileBytes, filename)
        }
    }

    fun getAllReportDate(year: Int) {
        viewModelScope.launch {
            // Loading is emitted before the fetch starts. The catch sits after map, so a failure
            // in either the fetch or the mapping becomes an error state.
            flow { emit(fetchReportDates(year)) }
                .map { toReportDateUiState(it, year) }
                .catch { emit(SleepReportDateUiState.error(it)) }
                .onStart { emit(SleepReportDateUiState.loading()) }
                .collect { value -> collectReportDate(value) }
        }
    }

    fun getConsent(code: String) {
        viewModelScope.launch {
            flow { emit(fetchConsent(code)) }
                .map { ConsentCodeStateUiState.success(it) }
                .catch { emit(ConsentCodeStateUiState.error(it)) }
                .onStart { emit(ConsentCodeStateUiState.loading()) }
                .collect { value -> collectConsent(value) }
        }
    }

    /**
     * With no argument, an empty term list is posted.
     */
    fun postConsent(privacyTermReq: List<PrivacyTerm> = emptyList()) {
        viewModelScope.launch {
            postPrivacyTerms(privacyTermReq)
        }
    }

}
