/*
 * Loads and holds the reward screens' data: the points summary, products, categories, history,
 * vouchers, order result and coupon detail. Each loader starts a coroutine in viewModelScope that
 * builds a cold flow around one call, maps the response's data into a Success state, emits Loading
 * first and turns any thrown error into an Error state. Each result is written to that loader's
 * own MutableStateFlow, which is also exposed as a StateFlow. Creating the view model fetches the
 * points summary. refreshRewardProduct chains the summary fetch into a product fetch. The page
 * index, the "all" category entry and a reload counter are plain state kept for the UI.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.store.Storage
import com.dallefen.cvandroid.utils.isNullorEmpty
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.ListRewardsCategory
import com.dallefen.mindfulnesslibrary.network.entity.RewardProduct
import com.dallefen.mindfulnesslibrary.network.entity.RewardResultResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardsCategory
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.ListRewardHistoryStateUiState
import com.dallefen.mindfulnesslibrary.uistate.ListRewardsCategoryStateUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardProductStateUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardResultUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherDetailBeanUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherStateUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named

@KoinViewModel
class RewardLandingViewModel : BaseAppViewModel() {

    /**
     * Resolved through Koin at construction and used by the loaders below.
     */
    internal val api: AppService = get()

    /**
     * Resolved through Koin with the "configuration" qualifier and only read by getMonth, for the
     * LANGUAGE key.
     */
    private val storage: Storage = get(named("configuration"))

    // Backing properties to avoid state updates from other classes
    internal val _rewardProduct = MutableStateFlow<RewardProductStateUiState>(RewardProductStateUiState.Idle)
    val rewardProduct: StateFlow<RewardProductStateUiState> = _rewardProduct
    internal val _rewardPoints = MutableStateFlow<RewardPointsStateUiState>(RewardPointsStateUiState.Idle)
    val rewardPoints: StateFlow<RewardPointsStateUiState> = _rewardPoints
    internal val _rewardCategory = MutableStateFlow<ListRewardsCategoryStateUiState>(ListRewardsCategoryStateUiState.Idle)
    val rewardCategory: StateFlow<ListRewardsCategoryStateUiState> = _rewardCategory
    internal val _rewardHistory = MutableStateFlow<ListRewardHistoryStateUiState>(ListRewardHistoryStateUiState.Idle)
    val rewardHistory: StateFlow<ListRewardHistoryStateUiState> = _rewardHistory
    internal val _rewardVoucher = MutableStateFlow<RewardVoucherStateUiState>(RewardVoucherStateUiState.Idle)
    val rewardVoucher: StateFlow<RewardVoucherStateUiState> = _rewardVoucher
    internal val _rewardOrderResult = MutableStateFlow<RewardResultUiState>(RewardResultUiState.Idle)
    val rewardOrderResult: StateFlow<RewardResultUiState> = _rewardOrderResult
    internal val _rewardDetail = MutableStateFlow<RewardVoucherDetailBeanUiState>(RewardVoucherDetailBeanUiState.Idle)
    val rewardDetail: StateFlow<RewardVoucherDetailBeanUiState> = _rewardDetail
    /**
     * Carries no data of its own. updateRload increments it so that every call produces a new
     * value, which observers can react to.
     */
    private val _reloadPage = MutableStateFlow<Int>(0)
    val reloadPage: StateFlow<Int> = _reloadPage
    /**
     * Kept only through getCurrentPage and setCurrentPage. No loader reads it, so callers pass
     * page numbers to the loaders themselves.
     */
    private var currentPage: Int = 0
    /**
     * Placed at index 0 of every category list built by getRewardCategory, so it must be set
     * before that call to take effect.
     */
    internal var allRewardProduct: RewardsCategory = RewardsCategory()

    init {
        // Runs once per view model instance, so the summary starts loading before any screen asks
        // for it.
        getRewardSummary()
    }

    fun refreshRewardProduct(offset: Int, count: Int, categoryId: Int) {
        // Posted before the network call starts, so listeners on this key are notified even if the
        // summary request later fails.
        FlowBus.with<String>("Flow_Reward_Refresh").post(viewModelScope, "Refresh")
        viewModelScope.launch {
            // The catch sits after map, so it handles exceptions from both the API call and the
            // mapping. onStart emits Loading before the flow body runs.
            flow {
                val dashboard = api.getRewardSummary()
                emit(dashboard)
            }.map<_, RewardPointsStateUiState> {
                RewardPointsStateUiState.Success(it.data)
            }.catch {
                emit(RewardPointsStateUiState.Error(it))
            }.onStart {
                emit(RewardPointsStateUiState.Loading)
            }.collect {
                _rewardPoints.value = it
                // Reload the product list once the points summary is refreshed
                if (it is RewardPointsStateUiState.Success) {
                    // Runs only for a Success emission. Loading and Error leave _rewardProduct
                    // unchanged, so a failed summary keeps showing the previous product list.
                    getRewardProduct(offset, count, categoryId)
                }
            }
        }
    }

    fun getRewardProduct(offset: Int, count: Int, categoryId: Int) {
        viewModelScope.launch {
            flow {
                val list = api.getRewardProduct(offset, count, count, categoryId)
                emit(list)
            }.map<_, RewardProductStateUiState> {
                RewardProductStateUiState.Success(it.data)
            }.catch {
                emit(RewardProductStateUiState.Error(it))
            }.onStart {
                emit(RewardProductStateUiState.Loading)
            }.collect {
                _rewardProduct.value = it
            }
        }
    }

    /**
     * Uses the same pipeline as the first half of refreshRewardProduct, but it posts to a
     * different bus key and never loads products.
     */
    fun getRewardSummary() {
        FlowBus.with<String>("Refresh_Reward").post(viewModelScope, "Refresh")
        viewModelScope.launch {
            flow {
                val dashboard = api.getRewardSummary()
                emit(dashboard)
            }
                .map<_, RewardPointsStateUiState> {
                    RewardPointsStateUiState.Success(it.data)
                }.catch {
                    emit(RewardPointsStateUiState.Error(it))
                }.onStart {
                    emit(RewardPointsStateUiState.Loading)
                }.collect {
                    _rewardPoints.value = it
                }
        }
    }

    /**
     * The val rewardCategory already compiles to a no-argument JVM getter named getRewardCategory.
     * This rename keeps the function from clashing with it.
     */
    @JvmName("getRewardCategory_2")
    fun getRewardCategory() {
        viewModelScope.launch {
            flow {
                // If the server returns two categories, the Success list holds three entries, with
                // allRewardProduct first.
                val dashboard = api.getRewardCategory()
                emit(dashboard)

            }
                .map<_, ListRewardsCategoryStateUiState> {
                    // Prepends the "all" entry to the fetched categories
                    ListRewardsCategoryStateUiState.Success(
                        ListRewardsCategory((listOf(allRewardProduct) + it.data).toMutableList())
                    )
                }
                .catch {
                    emit(ListRewardsCategoryStateUiState.Error(it))
                }.onStart {
                    emit(ListRewardsCategoryStateUiState.Loading)
                }.collect {
                    _rewardCategory.value = it
                }
        }
    }

    fun getRewardHistory(offset: Int) {
        viewModelScope.launch {
            flow {
                // The offset parameter is a page index with a page size of 20. For example, page 2
                // requests items starting at 40.
                val dashboard = api.getRewardHistory(offset * 20, 20, 0)
                emit(dashboard)
            }
                .map<_, ListRewardHistoryStateUiState> {
                    ListRewardHistoryStateUiState.Success(it.data)
                }
                .catch {
                    emit(ListRewardHistoryStateUiState.Error(it))
                }.onStart {
                    emit(ListRewardHistoryStateUiState.Loading)
                }.collect {
                    _rewardHistory.value = it
                }
        }
    }

    fun getRewardVouchers(offset: Int, validStatus: Int) {
        viewModelScope.launch {
            flow {
                // Vouchers use pages of 10, so page 3 starts at item 30. validStatus is passed
                // through unchanged.
                val dashboard = api.getRewardVouchers(offset * 10, 10, 0, validStatus)
                emit(dashboard)
            }
                .map<_, RewardVoucherStateUiState> {
                    RewardVoucherStateUiState.Success(it.data)
                }
                .catch {
                    emit(RewardVoucherStateUiState.Error(it))
                }.onStart {
                    emit(RewardVoucherStateUiState.Loading)
                }.collect {
                    _rewardVoucher.value = it
                }
        }
    }

    fun setRewardOrder(product: RewardProduct) {
        viewModelScope.launch {
            flow {
                // The block is built from this view model and the product, then invoked with this
                // flow's collector. Whatever it emits goes through the same map, catch and onStart
                // chain as the other loaders.
                RewardOrderFlowBlock(this@RewardLandingViewModel, product)(this)
            }.map<_, RewardResultUiState> {
                // The emitted value's data is wrapped in a new RewardResultResponse rather than
                // being passed through as is.
                RewardResultUiState.Success(RewardResultResponse(it.data))
            }.catch {
                emit(RewardResultUiState.Error(it))
            }.onStart {
                emit(RewardResultUiState.Loading)
            }.collect {
                _rewardOrderResult.value = it
            }
        }
    }

    /**
     * The detail is looked up by the user's coupon code and lands in _rewardDetail.
     */
    fun couponDetail(userCouponCode: String) {
        viewModelScope.launch {
            flow {
                val dashboard = api.couponDetail(userCouponCode)
                emit(dashboard)
            }.map<_, RewardVoucherDetailBeanUiState> {
                RewardVoucherDetailBeanUiState.Success(it.data)
            }.catch {
                emit(RewardVoucherDetailBeanUiState.Error(it))
            }.onStart {
                emit(RewardVoucherDetailBeanUiState.Loading)
            }.collect {
                _rewardDetail.value = it
            }
        }
    }

    /**
     * Formats a day string as a month-and-year label using the locale stored under LANGUAGE. It
     * returns an empty string when the date cannot be parsed or the formatter returns null.
     */
    fun getMonth(day: String): String {
        val date: LocalDate? = TimeUtils.string2LocalDate(day)
        var locale = storage.retrieveString("LANGUAGE")
        // A missing or empty stored language falls back to "en", so the label is built with
        // Locale("en").
        if (locale.isNullorEmpty()) {
            locale = "en"
        }
        return date?.run {
            TimeUtils.getFormatterDay(this, TimeUtils.pattern_MMMM_yyyy, Locale(locale)) ?: ""
        } ?: ""
    }

    fun updateRload() {
        // This is a read followed by a write on the StateFlow value. Because the counter always
        // increases, each call yields a value different from the last one.
        _reloadPage.value++
    }

    fun recover() {
        // Returns the category state to Idle, so the last Success or Error is no longer held. A
        // later getRewardCategory call moves it through Loading again.
        _rewardCategory.value = ListRewardsCategoryStateUiState.Idle
    }

    fun onClear() {
        // A StateFlow gives new collectors its latest value. Resetting to Idle stops a screen from
        // seeing a previous order's result a second time.
        _rewardOrderResult.value = RewardResultUiState.Idle
    }

    fun getTime(day: String): String {
        // Formatting is delegated entirely to TimeUtils.formatReportTime. No locale from storage
        // is applied here, unlike getMonth.
        return TimeUtils.formatReportTime(day)
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun getAllRewardProduct(): RewardsCategory {
        return allRewardProduct
    }

    fun setAllRewardProduct(allRewardProduct: RewardsCategory) {
        this.allRewardProduct = allRewardProduct
    }
}
