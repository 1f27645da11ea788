/*
 * Keeps the FAQ list state for FaqActivity as LiveData of Uistate and loads it through the
 * Retrofit client. An empty keyword is answered from cachedFaqList when the cache has entries.
 * Otherwise hitSearch posts Loading, enqueues the API call and posts Success or Error from the
 * callback. searchSeq numbers the requests so that only the newest request's reply changes the
 * state.
 */
package com.alvilin.eBenefit.activity.faq

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvilin.eBenefit.model.faq.FaqModel
import com.alvilin.eBenefit.model.faq.ResponseFaqApiModel
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.state.common.Uistate
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FaqViewmodel: ViewModel() {
    private val TAG = "faq viewmodel"
    private val _uiState = MutableLiveData<Uistate<List<FaqModel>?>>(Uistate.Idle)
    val uiState: LiveData<Uistate<List<FaqModel>?>> = _uiState
    /**
     * Filled only by a successful reply to a blank keyword while the cache is null or empty. After
     * it holds entries, it is never replaced.
     */
    var cachedFaqList: List<FaqModel>? = emptyList()
    private var searchSeq = 0

    fun search(keyword:String, context: Context) {
        if (keyword.isEmpty()){

            // Check Cache
            if (cachedFaqList?.isNotEmpty() == true) {
                searchSeq++ // a reply still pending for an earlier keyword must not replace this list
                _uiState.value = Uistate.Success(cachedFaqList)
                return
            }

        }
        /// Get From API
       hitSearch(keyword,context)
    }

    private fun  hitSearch(keyword: String, context: Context) {
        // If "abc" gets seq 1 and "abcd" then gets seq 2, the reply for "abc" finds searchSeq at 2
        // and is dropped.
        val seq = ++searchSeq
        _uiState.postValue(Uistate.Loading)
        ApiClient.getClientMars(context).faq(keyword).enqueue(object : Callback<ResponseFaqApiModel<List<FaqModel>>> {
            override fun onResponse(call: Call<ResponseFaqApiModel<List<FaqModel>>?>, response: Response<ResponseFaqApiModel<List<FaqModel>>?>) {
                if (seq != searchSeq) return
                val apistatus = response.body()?.apiStatus

                // Success needs both a 2xx response and apiStatus 1. A null body or any other
                // status becomes Error.
                if (response.isSuccessful && apistatus == 1) {
                    try {
                        val respData = response.body()?.data
                        if (keyword.isBlank() && cachedFaqList.isNullOrEmpty()) {
                            cachedFaqList = respData
                        }
                        _uiState.postValue(Uistate.Success(respData))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        _uiState.postValue(Uistate.Error("Something went wrong"))
                    }
                } else {
                    _uiState.postValue(Uistate.Error("error server"))
                }
            }


            override fun onFailure(call: Call<ResponseFaqApiModel<List<FaqModel>>?>, t: Throwable) {
                t.printStackTrace()
                // A failure from an older request is still logged but does not change the state.
                if (seq != searchSeq) return
                _uiState.postValue(Uistate.Error("error network"))
            }


        }
        )
    }

}
