/*
 * Holds the state for a provider list screen: provider type groups, a paged provider search,
 * country and city filters, and a discount card nickname. The init block starts the group, first
 * search page, country and city loads. Each load runs in viewModelScope as a flow whose start,
 * error and result feed a private MutableStateFlow, which the UI reads through a read-only
 * StateFlow. Search paging uses page and pagerState. The filter choices sit in Compose states, and
 * the localized "all" label in allString becomes an empty string before any request.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.network.entity.DiscardReqBean
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCity
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCityBean
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountry
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountryBean
import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean
import com.dallefen.mindfulnesslibrary.network.exception.CVExceptions
import com.dallefen.mindfulnesslibrary.network.exception.ExceptionConstants
import com.dallefen.mindfulnesslibrary.network.exception.OtherException
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.DiscardResponseUiState
import com.dallefen.mindfulnesslibrary.uistate.ProviderCampaignBeanUiState
import com.dallefen.mindfulnesslibrary.uistate.ProviderCityBeanUiState
import com.dallefen.mindfulnesslibrary.uistate.ProviderCountryBeanUiState
import com.dallefen.mindfulnesslibrary.uistate.ProviderListBeanUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import com.ralravio.cvresource.CVResourceSDK
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class ProvidersListViewModel : BaseAppViewModel() {

    /**
     * Resolved through Koin's get() when the view model is built, so AppService must be registered
     * in Koin before this class is created.
     */
    internal val api: AppService = get()

    /**
     * Backing and public flow pairs: code in this class and module writes the underscore flows,
     * and the UI collects the StateFlow views. Each one starts at Idle until its first load.
     */
    internal val _providerGroupListState = MutableStateFlow<ProviderCampaignBeanUiState>(ProviderCampaignBeanUiState.Idle)
    val providerGroupListState: StateFlow<ProviderCampaignBeanUiState> = _providerGroupListState

    internal val _discardResponseState = MutableStateFlow<DiscardResponseUiState>(DiscardResponseUiState.Idle)
    val discardResponseState: StateFlow<DiscardResponseUiState> = _discardResponseState

    /**
     * Get Provider List
     */
    internal val _providerListState = MutableStateFlow<ProviderListBeanUiState>(ProviderListBeanUiState.Idle)
    val providerListState: StateFlow<ProviderListBeanUiState> = _providerListState

    internal val _providerCountryState = MutableStateFlow<ProviderCountryBeanUiState>(ProviderCountryBeanUiState.Idle)
    val providerCountryState: StateFlow<ProviderCountryBeanUiState> = _providerCountryState

    internal val _providerCityState = MutableStateFlow<ProviderCityBeanUiState>(ProviderCityBeanUiState.Idle)
    val providerCityState: StateFlow<ProviderCityBeanUiState> = _providerCityState


    /**
     * Search page number. A refresh resets it to 1, and each load-more call increments it before
     * its request is launched.
     */
    internal var page = 1

    internal var size = 10

    /**
     * Read once at construction. It is compared by equality with the type, country and city
     * arguments, so callers must pass this exact string to mean "all".
     */
    internal var allString = CVResourceSDK.getString("network.widget.button.all")

    /**
     * Providers accumulated across pages; a refresh clears the list.
     */
    var providerList = mutableStateListOf<ProviderListBean.ProviderBean>()

    var category: MutableState<String>? = mutableStateOf("")

    var keyword = mutableStateOf("")

    /**
     * Type shown as selected. It falls back to the "all" label whenever getProviderSearch gets a
     * null type.
     */
    var checked = mutableStateOf(allString)

    /**
     * Location label that confirmSelectCity writes.
     */
    var showSelectCity = mutableStateOf("")

    val refreshState = UltraSwipeRefreshState(false, false)

    /**
     * Starts at HasMore, and each refresh sets it back to HasMore.
     */
    var pagerState = mutableStateOf<PagingState>(PagingState.HasMore)

    var preSelectedCountry = mutableStateOf(allString)

    var preSelectedCity = mutableStateOf(allString)


    /**
     * Each call launches its own coroutine, so none of these four loads waits for another and
     * their results can land in any order.
     */
    init {
        getProviderGroup()
        getProviderSearch(true)
        getProviderCountry()
        // An empty country is not equal to allString, so it is sent unchanged as "".
        getProviderCity("")
    }

    //The keyword can be left blank
    fun getProviderSearch(
        isInitiateRefresh: Boolean? = false,
        keyword: String? = null,
        type: String? = null,
        campaignType: String? = null,
        country: String? = null,
        city: String? = null
    ) {
        // Every call overwrites the displayed filters. For example, type = null shows allString as
        // checked, and keyword = null clears the keyword text.
        this.keyword.value = keyword ?: ""
        this.checked.value = type ?: allString
        //Only for display, the actual parameter calls with "" when "all" is selected
        var actualType = if (type == allString) "" else type
        val actualCountry = if (country == allString) "" else country
        val actualCity = if (city == allString) "" else city
        // Only an explicit true refreshes. Null or false counts as loading more and moves page,
        // for example from 1 to 2.
        if (isInitiateRefresh == true) {
            providerList.clear()
            page = 1
            pagerState.value = PagingState.HasMore
        } else page++

        viewModelScope.launch {
            ProviderSearchMapFlow(flow {
                fetchProviders(
                    this@ProvidersListViewModel,
                    actualType.orEmpty(),
                    actualCity.orEmpty(),
                    actualCountry.orEmpty(),
                    keyword.orEmpty(),
                    campaignType.orEmpty(),
                )
            }, this@ProvidersListViewModel).onStart {
                emitSearchLoadingIfNeeded(isInitiateRefresh)
            }.catch {
                // catch sits after onStart, so exceptions from the request or the start handler
                // are routed here instead of failing the launched coroutine.
                emitSearchErrorState(it)
            }.collect(ProviderSearchStateCollector(this@ProvidersListViewModel))
        }
    }


    /**
     * Loads type groups with getProviderTypeGroup. ProviderCampaignMapFlow wraps the raw response
     * before ProviderGroupStateCollector collects it.
     */
    fun getProviderGroup() {
        viewModelScope.launch {
            ProviderCampaignMapFlow(flow {
                emit(api.getProviderTypeGroup())
            }).onStart {
                emitProviderGroupLoading()
            }.catch {
                emitProviderGroupError(it)
            }.collect(ProviderGroupStateCollector(this@ProvidersListViewModel))
        }
    }


    /**
     * Same start, error and collect shape as the other loads, with the request keyed by
     * discountCardId.
     */
    fun getDiscountCard(discountCardId: String){
        viewModelScope.launch {
            DiscountCardMapFlow(flow {
                DiscountCardRequestCollector(this@ProvidersListViewModel, discountCardId).emitTo(this)
            }).onStart {
                DiscountCardLoadingCollector().emitTo(this)
            }.catch {
                DiscountCardErrorCollector().emitTo(this, it)
            }.collect(DiscountCardStateCollector(this@ProvidersListViewModel))
        }
    }

    /**
     * Sends only the nickname. If the response has no data, discardResponseState keeps its
     * previous value. The empty collect is needed because the flow does nothing until it is
     * collected.
     */
    fun updateDiscountCard(name: String){
        val discountCardBean = DiscardReqBean(
            nickName = name
        )
        viewModelScope.launch {
            flow {
                emit(api.updateDiscountCard(discountCardBean))
            }.map {
                // The saved card comes back and replaces the one shown.
                it.data?.let { card -> _discardResponseState.value = DiscardResponseUiState.Success(card) }
            }.catch {
                // The update result is not kept in any state on failure
            }.collect {}
        }

    }

    /**
     * Needs at least one ASCII letter or whitespace character and nothing else: "Ann Lee" and "
     * " pass, while "" and "Zoë" fail.
     */
    fun isValidName(name: String): Boolean {
        val regex = Regex("^[a-zA-Z\\s]+$")
        return regex.matches(name)
    }


    /**
     * Same chain pattern as the other loads, but the fetcher and emitters are invoked as functions
     * on the flow collector.
     */
    fun getProviderCountry() {
        viewModelScope.launch {
            ProviderCountryMapFlow(flow {
                ProviderCountryFetcher(this@ProvidersListViewModel)(this)
            }, this@ProvidersListViewModel).onStart {
                ProviderCountryLoadingEmitter()(this)
            }.catch {
                ProviderCountryErrorEmitter()(this, it)
            }.collect(ProviderCountryStateCollector(this@ProvidersListViewModel))
        }
    }

    /**
     * allString maps to "", so the city request has no country filter, and any other name is sent
     * as given.
     */
    fun getProviderCity(country: String) {
        // The chosen country is boxed in an ObjectRef and handed to ProviderCityRequestCollector,
        // which reads it when the flow is collected.
        val selectCountry = kotlin.jvm.internal.Ref.ObjectRef<String>()
        selectCountry.element = if (country == allString) "" else country
        viewModelScope.launch {
            ProviderCityMapFlow(flow {
                ProviderCityRequestCollector(this@ProvidersListViewModel, selectCountry).emitTo(this)
            }, this@ProvidersListViewModel).onStart {
                ProviderCityLoadingCollector().emitTo(this)
            }.catch {
                ProviderCityErrorCollector().emitTo(this, it)
            }.collect(ProviderCityStateCollector(this@ProvidersListViewModel))
        }
    }

    /**
     * providerCountryState must already be Success, or the cast throws inside the coroutine. Items
     * are matched by exact name, so with [All, Spain] and Spain selected the flags become false,
     * true. Any duplicate names are all marked.
     */
    fun updateSelectedCountry(selectedCountry: ProviderCountry) {
        viewModelScope.launch {
            val currentData = (providerCountryState.value as ProviderCountryBeanUiState.Success).data.data
            // Copy the list and set the data after update
            val updatedData = currentData.map { data ->
                data.copy(
                    isSelected = data.name == selectedCountry.name
                )
            }
            // A new ProviderCountryBean wraps the updated list
            _providerCountryState.value = ProviderCountryBeanUiState.Success(
                ProviderCountryBean(
                    data = updatedData
                )
            )
        }
    }

    /**
     * Same as updateSelectedCountry for cities: providerCityState must already be Success, and
     * every city whose name matches is marked selected.
     */
    fun updateSelectedCity(selectedCity: ProviderCity) {
        viewModelScope.launch {
            val currentData = (providerCityState.value as ProviderCityBeanUiState.Success).data.data
            // Copy the list and set the data after update
            val updatedData = currentData.map { data ->
                data.copy(
                    isSelected = data.name == selectedCity.name
                )
            }
            // A new ProviderCityBean wraps the updated list
            _providerCityState.value = ProviderCityBeanUiState.Success(
                ProviderCityBean(
                    data = updatedData
                )
            )
        }
    }

    /**
     * Picks the label. Both all gives the all label. A country with all cities gives the country
     * name, so ("Spain", allString) shows "Spain". Any chosen city wins, even when the country is
     * all. Both raw choices are then kept as the pre-selections.
     */
    fun confirmSelectCity(country: String, city: String){
        if (country == allString && city == allString){
            showSelectCity.value = allString
        }else if (country != allString && city == allString){
            showSelectCity.value = country
        }else{
            showSelectCity.value = city
        }
        preSelectedCountry.value = country
        preSelectedCity.value = city
    }

}
