/*
 * Holds the state for a sleep-tracking screen: a one-time sleep-account setup, report fetching
 * through the Asleep SDK, error bookkeeping, session saving and small time-based text helpers.
 * Account setup and session saving report progress through the two StateFlows as Idle, Loading,
 * Success or Error, and resetState puts both back to Idle. Report results, errors, user id,
 * sequence and start time are Compose state that the UI reads directly. Callers must set
 * sessionIdLiveData, the user id and the SDK configs before getReport or saveSession use them. A
 * top-level variable lets other code reach one shared instance.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep.vm

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.Report
import ai.asleep.asleepsdk.tracking.Reports
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.exception.ApiException
import com.dallefen.cvandroid.global.Global
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.LogRequest
import com.dallefen.mindfulnesslibrary.network.entity.SessionBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import com.ralravio.cvresource.CVResources
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class SleepTrackViewModel() : BaseAppViewModel() {

    /**
     * Lives in the companion, so the lock and the flag are shared by every instance in the
     * process, not just this one.
     */
    companion object {
        private val sleepAccountCreationMutex = Mutex()

        /**
         * Volatile so the unlocked fast-path check in ensureSleepAccount sees a write made by
         * another coroutine under the lock.
         */
        @Volatile
        private var hasCreatedSleepAccountInProcess = false
    }
    /**
     * Resolved from Koin when the instance is built.
     */
    private val api: AppService = get()
    private val _sleepAccountState = MutableStateFlow<CogCommonBooleanUiState>(CogCommonBooleanUiState.Idle)
    val sleepAccountState: StateFlow<CogCommonBooleanUiState> = _sleepAccountState
    private val _saveSessionState = MutableStateFlow<CogCommonBooleanUiState>(CogCommonBooleanUiState.Idle)
    val saveSessionState: StateFlow<CogCommonBooleanUiState> = _saveSessionState
    /**
     * Uses double-checked locking: a quick check without the lock, then a second check under the
     * mutex, so two calls that race still create the account at most once. A call that finds the
     * flag already set goes straight to Success without Loading; any exception from the call or
     * the checks ends in Error.
     */
    fun ensureSleepAccount() {
        viewModelScope.launch(ioDispatcher) {
            if (hasCreatedSleepAccountInProcess) {
                _sleepAccountState.value = CogCommonBooleanUiState.Success(true)
                return@launch
            }

            _sleepAccountState.value = CogCommonBooleanUiState.Loading
            try {
                sleepAccountCreationMutex.withLock {
                    // Re-check under the lock so the account is only created once per process
                    if (!hasCreatedSleepAccountInProcess) {
                        val res = api.createAccount()
                        // A missing body is checked before the success flag, and both cases raise
                        // the same ApiException with the response code and message.
                        val user = res.data ?: throw ApiException(res.code, "createAccount", res.message)
                        if (!res.success) {
                            throw ApiException(res.code, "createAccount", res.message)
                        }
                        Global.store?.store("NICK_NAME", user.nickName)
                        Global.store?.store("REG_TIME", user.regTime)
                        Global.store?.store("ASLEEP_USER_ID", user.userId)
                        //user id key已存储后，再更新缓存标志为true
                        hasCreatedSleepAccountInProcess = true
                    }
                }
                _sleepAccountState.value = CogCommonBooleanUiState.Success(true)
            } catch (e: Exception) {
                _sleepAccountState.value = CogCommonBooleanUiState.Error(e)
            }
        }
    }

    /**
     * Reads only the persisted id, so it can be true in a new process where the in-memory flag is
     * still false; a null or empty id counts as no account.
     */
    fun hasSleepAccountUserId(): Boolean {
        val userId = Global.store?.retrieveString("ASLEEP_USER_ID")
        return !userId.isNullOrEmpty()
    }


    // Data you’ll use in the UI.
    private var _userId by mutableStateOf("")
    val userId: String get() = _userId

    /**
     * Session id that both getReport and saveSession read, so it must be set before either is
     * called.
     */
    var sessionIdLiveData by mutableStateOf("")
    private var _reportLiveData: Report? by mutableStateOf(null)
    val reportLiveData: Report? get() = _reportLiveData

    private var _errorCodeLiveData: Int? by mutableStateOf(null)
    val errorCodeLiveData: Int? get() = _errorCodeLiveData

    /**
     * Starts as an empty string, but clearViewModelError sets it to null, so readers must handle
     * both.
     */
    private var _errorDetail: String? by mutableStateOf("")
    val errorDetail: String? get() = _errorDetail

    private var _startTrackingTime by mutableStateOf("")
    val startTrackingTime: String get() = _startTrackingTime

    private var _sequenceLiveData by mutableIntStateOf(0) // Initialize with a default value
    val sequenceLiveData: Int get() = _sequenceLiveData

    private val _arrayList = MutableLiveData<ArrayList<String>>()
    val arrayList: LiveData<ArrayList<String>> get() = _arrayList

    var developerModeUserId: String? = ""
    var asleepConfig: AsleepConfig? = null
    var developerModeAsleepConfig: AsleepConfig? = null
    private var _isDeveloperModeOn: Boolean = false
    val isDeveloperModeOn: Boolean
        get() = _isDeveloperModeOn
    var isUserCancel: Boolean = false
    private val isTrackingStringed = mutableStateOf(false)
    /**
     * Returns the state object itself, so callers can both observe and write the flag.
     */
    fun isTrackingStringed(): MutableState<Boolean> {
        return isTrackingStringed
    }

    init {
        // The list must exist before setErrorData runs, because it dereferences the value with a
        // non-null assertion.
        _arrayList.value = ArrayList()
    }

    fun setUserId(userId: String?) {
        // A null argument throws a NullPointerException here.
        _userId = userId!!
    }

    /**
     * Asynchronous: the listener later fills either the report or the error code and detail. The
     * config is chosen by developer mode, and if createReports returns null no request is made and
     * no callback fires.
     */
    fun getReport() {
        val listener =
            object : Reports.ReportListener {
                override fun onSuccess(report: Report) {
                    Log.d(">>>>> getReport", "onSuccess: $report")
                    _reportLiveData = report
                }

                override fun onFail(
                    code: Int,
                    detail: String,
                ) {
                    Log.d(">>>>> getReport", "onFail: $code - $detail")
                    _errorDetail = detail
                    _errorCodeLiveData = code
                }
            }
        // Generate reports by passing the listener and the uuid of the session.
        val reports =
            if (isDeveloperModeOn) {
                Asleep.createReports(
                    developerModeAsleepConfig,
                )
            } else {
                Asleep.createReports(
                    asleepConfig,
                )
            }
        reports?.getReport(sessionIdLiveData, listener)
    }

    fun setReport(report: Report?) {
        _reportLiveData = report
    }

    /**
     * Always stores the code and detail and moves saveSessionState to Error with code 9999,
     * whatever the incoming code. Only codes 11005 and 11006 also add a log line, such as a
     * millisecond timestamp, a newline and ERR_AUDIO_SILENCED for 11005.
     */
    fun setErrorData(
        errorCode: Int?,
        errorDetail: String?,
    ) {
        this._errorDetail = errorDetail
        this._errorCodeLiveData = errorCode
        if (errorCode == 11005 || errorCode == 11006) {
            _arrayList.value!!.add(
                "${getCurrentDateTime()}" +
                    "\n${if (errorCode == 11005) "ERR_AUDIO_SILENCED" else "ERR_AUDIO_UNSILENCED"}",
            )
            // The list is changed in place and then re-posted as the same instance, so LiveData
            // observers are notified on the main thread after the post.
            _arrayList.postValue(_arrayList.value)
        }
        _saveSessionState.value = CogCommonBooleanUiState.Error(ApiException(9999, "error", errorDetail))
    }

    fun clearViewModelError() {
        this._errorDetail = null
        this._errorCodeLiveData = null
    }

    fun setSequence(sequence: Int?) {
        _sequenceLiveData = sequence ?: 0
    }

    fun setIsDeveloperModeOn(isDeveloperModeOn: Boolean) {
        _isDeveloperModeOn = isDeveloperModeOn
    }

    /**
     * Uses the device zone at second precision; getCurrentDateTime adds milliseconds for the error
     * log lines.
     */
    fun setStartTrackingTime() {
        val currentTime = ZonedDateTime.now(ZoneId.systemDefault())
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        _startTrackingTime = currentTime.format(formatter)
    }

    private fun getCurrentDateTime(): String {
        val currentDateTime = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
        return currentDateTime.format(formatter)
    }

    fun getCurrentTimeInAMPMFormat(): String {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val amPm = if (calendar.get(Calendar.AM_PM) == Calendar.AM) "am" else "pm"
        // Maps the 24-hour clock to 12-hour: 0 becomes 12, 13 becomes 1, 12 stays 12, so 13:05
        // formats as 01:05pm and 0:07 as 12:07am.
        val hour12 = if (hour > 12) hour - 12 else if (hour == 0) 12 else hour
        return String.format("%02d:%02d%s", hour12, minute, amPm)
    }

    fun getCurrentSplash(): String {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Hours 0 to 11 give the morning greeting, 12 to 17 the afternoon one and 18 to 23 the
        // evening one.
        return when {
            hour < 12 -> CVResources.cvString(R.string.hubview_good_morning)
            hour in 12..17 -> CVResources.cvString(R.string.hubview_good_afternoon)
            else -> CVResources.cvString(R.string.hubview_good_evening)
        }
    }

    /**
     * Runs in a new MainScope rather than viewModelScope, so it is not cancelled with the view
     * model. The collected states are dropped, and a failed upload ends as an Error value instead
     * of throwing.
     */
    fun recordError(code: String, message: String) {
        MainScope().launch {
            flow {
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                val currentDateTime = LocalDateTime.now().format(formatter)
                // Timestamp has no zone or offset, and a missing stored user id is sent as an
                // empty string.
                val userId = Global.store?.retrieveString("ASLEEP_USER_ID") ?: ""
                val request = LogRequest("Android",code, currentDateTime,"",message,userId)
                emit(api.recordAsleepLog(request))
            }
                .map<BaseResponse<*>, CogCommonBooleanUiState> {
                    CogCommonBooleanUiState.Success(it.success)
                }
                .catch {
                    emit(CogCommonBooleanUiState.Error(it))
                }
                .onStart {
                    emit(CogCommonBooleanUiState.Loading)
                }
                .collect {

                }
        }
    }

    /**
     * The flow emits Loading first, then waits three seconds after the save call returns before
     * emitting its Success value. An exception from the call or the mapping becomes an Error
     * state.
     */
    fun saveSession() {
        viewModelScope.launch {
            flow {
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                val currentDateTime = ZonedDateTime.now().format(formatter)
                val sessionBean = SessionBean(sessionIdLiveData, currentDateTime, userId)
                val ret = api.saveSession(sessionBean)
                delay(3000L)
                emit(ret)
            }
                .map<BaseResponse<*>, CogCommonBooleanUiState> {
                    CogCommonBooleanUiState.Success(it.success)
                }
                .catch {
                    emit(CogCommonBooleanUiState.Error(it))
                }
                .onStart {
                    emit(CogCommonBooleanUiState.Loading)
                }
                .collect {
                    _saveSessionState.value = it
                }
        }
    }

    /**
     * Only the two StateFlows are reset; the process-wide account flag stays set, so a later
     * ensureSleepAccount still succeeds at once.
     */
    override fun resetState() {
        super.resetState()
        _sleepAccountState.value = CogCommonBooleanUiState.Idle
        _saveSessionState.value = CogCommonBooleanUiState.Idle
    }
}

/**
 * Process-wide reference that stays null until some caller assigns an instance; getSleepViewModel
 * just returns it.
 */
var shareSleepTrackViewModel: SleepTrackViewModel? = null

fun getSleepViewModel(): SleepTrackViewModel? {
    return shareSleepTrackViewModel
}
