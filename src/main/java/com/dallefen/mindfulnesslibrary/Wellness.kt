/*
 * A singleton that is configured by chained setters, each returning the object, and then started
 * in two stages. initApplication wires the host Application, shared storage, the resource SDK and
 * Koin. The suspend init loads translations and then, only when a token exists, starts the media
 * controller and concurrently bootstraps theme, configuration and global info. Token and expiry
 * values are mirrored into TokenInfo, and the getters prefer TokenInfo's values. Cached data is
 * keyed by tenant code plus a per-user id, and logout clears that scope and resets runtime state.
 */
package com.dallefen.mindfulnesslibrary

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.global.Constant
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvandroid.log.Logger
import com.dallefen.cvandroid.store.SharedPreferencesStorage
import com.dallefen.cvandroid.store.Storage
import com.dallefen.cvdesign.designsystem.theme.Configuration
import com.dallefen.cvdesign.designsystem.theme.Configuration2
import com.dallefen.cvdesign.designsystem.theme.ThemeManager
import com.dallefen.lib_common.BaseAppConfig
import com.dallefen.lib_common.common.TokenInfo
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.db.CacheDao
import com.dallefen.mindfulnesslibrary.di.networkModule
import com.dallefen.mindfulnesslibrary.di.repositoryModule
import com.dallefen.mindfulnesslibrary.di.storageModule
import com.dallefen.mindfulnesslibrary.di.viewModelModule
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.health.connectHealth
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import com.dallefen.mindfulnesslibrary.util.GlobalInfoManager
import com.dallefen.mindfulnesslibrary.util.JwtUtils
import com.google.gson.Gson
import com.ralravio.cvresource.CVResourceSDK
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent.get
import retrofit2.Retrofit
import androidx.concurrent.futures.await
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import android.content.ComponentName
import android.os.Looper
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.util.floatUtil.MusicService

/**
 * Wellness SDK 的统一入口，负责在宿主应用中完成初始化、配置装饰等操作
 * 使用建造者模式完成配置动作
 */
object Wellness {

    /**
     * Tells the host which feature's consent gate produced a ConsentGateEvent passed to
     * consentGateObserver.
     */
    enum class ConsentGateFeature {
        HUB,
        REWARD
    }

    enum class ConsentGateDismissReason {
        CLOSE_BUTTON
    }

    /**
     * Payload handed to the callback registered through registerConsentGateCallback.
     */
    data class ConsentGateEvent(
        val feature: ConsentGateFeature,
        val reason: ConsentGateDismissReason
    )

    interface Callback {
        fun onSuccess()
    }

    /**
     * Expiry in epoch milliseconds, computed by setExpiresIn; getExpiresIn falls back to it only
     * when TokenInfo.expirationTime is null or zero.
     */
    private var expiresInTime: Long = 0
    internal var baseUrl: String = ""
    internal var retrofit: Retrofit? = null
    private var tenantCode: String = ""
    internal var version: String = "3.2.0"
    /**
     * Local copy of the access token; getToken uses it only when TokenInfo.accessToken is null or
     * blank.
     */
    internal var token: String = ""
    private var refreshToken: String = ""
    /**
     * Only stored here and read back through the public getter and the internal property.
     */
    private var _SDKConsentBottomHeight: Dp = 0.dp
    /**
     * Per-user theme key; for example, tenant "t1" and JWT subject "u1" give "theme::t1::u1".
     */
    private fun currentThemeStoreKey(): String = "theme::$cacheScopeKey"

    fun setSDKConsentBottomHeight(height: Dp): Wellness {
        this._SDKConsentBottomHeight = height
        return this
    }

    fun getSDKConsentBottomHeight() = _SDKConsentBottomHeight
    internal val SDKConsentBottomHeight: Dp get() = _SDKConsentBottomHeight

    fun getConfigurationManagerObj() = configurationManager

    fun getVersion() = version

    /**
     * Used only to serialize the primitive and typography parts in buildThemeConfiguration.
     */
    private val gson = Gson()
    /**
     * Guards locale and both flags, so whichever of setLocale and initApplication runs second
     * applies the locale.
     */
    private val localeLock = Any()
    private var locale: Locale = Locale.getDefault()
    private var isApplicationInitialized = false
    private var isLocaleConfigured = false
    /**
     * Created on the first applyLocale and reused afterwards, so later contexts passed in are
     * ignored.
     */
    private var localeConfigurationStorage: Storage? = null

    private const val INDONESIAN_LEGACY_LANGUAGE_CODE = "in"
    private const val INDONESIAN_CURRENT_LANGUAGE_CODE = "id"

    /**
     * These lazy properties resolve from Koin on first access, so they only work after
     * initApplication has run initKoinSafely.
     */
    private val configurationManager: ConfigurationManager by lazy {
        get(ConfigurationManager::class.java)
    }

    private val globalInfoManager: GlobalInfoManager by lazy {
        get(GlobalInfoManager::class.java)
    }
    private val cacheDao: CacheDao by lazy {
        get(CacheDao::class.java)
    }

    /**
     * The SupervisorJob keeps one failing launched job, such as a background theme fetch, from
     * cancelling the others; the default dispatcher is Main.immediate unless a launch overrides
     * it.
     */
    private val sdkScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * A blank tenant falls back to "default"; with no tenant and no token this yields
     * "default::anonymous".
     */
    internal val cacheScopeKey: String
        get() {
            val cacheTenantCode = tenantCode.takeIf { it.isNotBlank() } ?: "default"
            return "$cacheTenantCode::$currentUserCacheId"
        }

    /**
     * Re-read from getToken on every access. The JWT subject is preferred, then the raw token,
     * then "anonymous", so the id changes as soon as a new token is set.
     */
    internal val currentUserCacheId: String
        get() {
            val currentToken = getToken()
            val subjectFromToken = JwtUtils.getSubjectFromToken(currentToken)
                ?.takeIf { it.isNotBlank() }
            return subjectFromToken ?: currentToken.takeIf { it.isNotBlank() } ?: "anonymous"
        }

    fun setVersion(version: String): Wellness {
        this.version = version
        return this
    }

    /**
     * Writes both copies so that getToken and code reading TokenInfo see the same value.
     */
    fun setToken(token: String): Wellness {
        this.token = token
        TokenInfo.accessToken = token
        return this
    }

    fun getToken(): String {
        return TokenInfo.accessToken?.takeIf { it.isNotBlank() } ?: token
    }

    fun setRefreshToken(token: String): Wellness {
        this.refreshToken = token
        TokenInfo.refreshToken = token
        return this
    }

    fun getRefreshToken(): String {
        return TokenInfo.refreshToken?.takeIf { it.isNotBlank() } ?: refreshToken
    }

    /**
     * The time is taken as seconds from now. For example, 3600 at now = 1,000,000 s gives
     * expirationTime 1,003,600 and expiresInTime 1,003,600,000 ms. Zero sets both to 0.
     */
    fun setExpiresIn(time: Long): Wellness {
        TokenInfo.expiresIn = time
        TokenInfo.expirationTime = if (time == 0L) 0 else System.currentTimeMillis() / 1000 + time
        this.expiresInTime = (TokenInfo.expirationTime ?: 0) * 1000
        return this
    }

    /**
     * Returns milliseconds: TokenInfo seconds × 1000 when non-zero, otherwise the local value.
     */
    fun getExpiresIn(): Long {
        return TokenInfo.expirationTime?.takeIf { it != 0L }?.times(1000) ?: expiresInTime
    }

    fun setTenantCode(tenantCode: String): Wellness {
        this.tenantCode = tenantCode
        return this
    }

    fun setBaseUrl(url: String): Wellness {
        this.baseUrl = url
        return this
    }

    /**
     * The normalized locale is applied at once only if initApplication has already run; otherwise
     * initApplication applies it later under the same lock.
     */
    fun setLocale(locale: Locale): Wellness {
        synchronized(localeLock) {
            this.locale = normalizeLocale(locale)
            this.isLocaleConfigured = true
            if (isApplicationInitialized) {
                WellnessTool.appCtx?.let { application ->
                    applyLocale(application, this.locale)
                }
            }
        }
        return this
    }

    /**
     * Persists the normalized language and the country under LANGUAGE and COUNTRY, then passes
     * them to CVResourceSDK. The variant is passed along but not stored.
     */
    private fun applyLocale(context: Context, targetLocale: Locale) {
        val storage = getLocaleConfigurationStorage(context)
        val normalizedLanguage = normalizeResourceLanguageCode(targetLocale.language)

        storage.store("LANGUAGE", normalizedLanguage)
        storage.store("COUNTRY", targetLocale.country)

        CVResourceSDK.setLocale(
            normalizedLanguage,
            targetLocale.country,
            targetLocale.variant,
            context
        )
    }

    private fun getLocaleConfigurationStorage(context: Context): Storage {
        return localeConfigurationStorage
            ?: SharedPreferencesStorage(context.applicationContext, "dallefenConfiguration").also {
                localeConfigurationStorage = it
            }
    }

    /**
     * 规范化语言代码，语言为空时依次回退到系统语言和英文
     */
    private fun normalizeLocale(locale: Locale): Locale {
        // Locale("in", "ID") becomes language "id". A blank language falls back to the normalized
        // system language and then to "en".
        val language = normalizeResourceLanguageCode(locale.language)
            .ifEmpty { normalizeResourceLanguageCode(Locale.getDefault().language) }
            .ifEmpty { "en" }
        val country = locale.country.trim()
        val variant = locale.variant.trim()
        // A non-empty variant picks the three-argument constructor even when the country is empty.
        return when {
            variant.isNotEmpty() -> Locale(language, country, variant)
            country.isNotEmpty() -> Locale(language, country)
            else -> Locale(language)
        }
    }

    /**
     * 印尼语的旧代码 "in" 与新代码 "id" 统一为 "id"，其他语言仅去除首尾空白
     */
    private fun normalizeResourceLanguageCode(language: String): String {
        val trimmedLanguage = language.trim()
        // Matching ignores case, so " IN " becomes "id", while "EN " becomes "EN", trimmed with
        // its case kept.
        return when (trimmedLanguage.lowercase(Locale.ROOT)) {
            INDONESIAN_LEGACY_LANGUAGE_CODE, INDONESIAN_CURRENT_LANGUAGE_CODE -> INDONESIAN_CURRENT_LANGUAGE_CODE
            else -> trimmedLanguage
        }
    }

    fun setRetrofit(retrofit: Retrofit): Wellness {
        this.retrofit = retrofit
        return this
    }

    fun getRetrofit() = this.retrofit

    internal fun getTenantCode() = this.tenantCode

    /**
     * Only sets the three ThemeManager fields; nothing is validated here.
     */
    fun setThemeAssetsConfig(themeTargetTheme: String, themeBaseTheme: String, themeTypography: String): Wellness {
        ThemeManager.themeBaseTheme = themeBaseTheme
        ThemeManager.themeTargetTheme = themeTargetTheme
        ThemeManager.themeTypography = themeTypography
        return this
    }

    /**
     * Must run before init, which reads WellnessTool.appCtx, and after setBaseUrl, or it throws.
     */
    fun initApplication(appContext: Application) {
        if (baseUrl.isEmpty()) {
            throw RuntimeException("baseUrl is empty")
        }

        WellnessTool.setApplication(appContext)
        BaseAppConfig.setApplication(appContext)
        BaseAppConfig.appCtx = appContext

        // An existing store is kept rather than replaced.
        if (Global.store == null) {
            Global.store = SharedPreferencesStorage(appContext)
        }

        CVResourceSDK.init(appContext, baseUrl)
        initKoinSafely(appContext)

        synchronized(localeLock) {
            isApplicationInitialized = true
            if (isLocaleConfigured) {
                applyLocale(appContext, locale)
            }
        }
    }

    /**
     * Set only after a controller is built and reset by resetRuntimeState, so the next init after
     * logout rebuilds the controller.
     */
    private var isMediaInitialized = false

    /**
     * 异步初始化SDK，在不阻塞主线程的情况下加载必要数据
     */
    suspend fun init() {

        // Fails if initApplication has not run.
        val application = WellnessTool.appCtx
            ?: throw RuntimeException("application is null")


        // Translations load even without a token. With a blank token, init stops here and no
        // theme, configuration or media setup happens.
        initializeTranslations()
        if (getToken().isBlank()) {
            return
        }

        // Sets the theme key before the bootstraps so that theme reads and writes land in the
        // current user's scope.
        configureThemeStoreKey()
        // Launched in sdkScope and not awaited, so init can return before media is ready.
        startMediaInitialization(application)
        // The three bootstraps run concurrently. awaitAll rethrows the first failure, which
        // cancels the others and propagates out of init.
        withContext(Dispatchers.IO) {
            listOf(
                async { bootstrapTheme() },
                async { configurationManager.bootstrap() },
                async { globalInfoManager.bootstrap() }
            ).awaitAll()
        }
    }

    /**
     * 安全初始化 Koin，防止重复启动导致崩溃
     */
    private fun initKoinSafely(context: Context) {
        // Any Koin failure is logged and rethrown wrapped, so initApplication fails with it.
        try {
            // If Koin is already running, it is reused and these modules are loaded into it.
            if (GlobalContext.getOrNull() == null) {
                startKoin {
                    androidLogger()
                    androidContext(context)
                    modules(networkModule, viewModelModule, repositoryModule, storageModule)
                }
            } else {
                loadKoinModules(listOf(networkModule, viewModelModule, repositoryModule, storageModule))
            }
        } catch (e: Exception) {
            android.util.Log.e("Wellness", "Failed to initialize Koin", e)
            throw RuntimeException("Failed to initialize Koin", e)
        }
    }

    /**
     * With a blank tenant, translations are neither scoped nor updated.
     */
    private fun initializeTranslations() {
        if (tenantCode.isBlank()) {
            return
        }

        CVResourceSDK.tenantCode = tenantCode
        CVResourceSDK.updateTranslations(tenantCode)
    }

    private fun configureThemeStoreKey() {
        ThemeManager.setThemeStoreKey(currentThemeStoreKey())
    }

    private fun startMediaInitialization(context: Context) {
        sdkScope.launch {
            initMediaSafely(context)
        }
    }

    /**
     * 安全初始化媒体控制器，失败时只记录日志
     */
    private suspend fun initMediaSafely(context: Context) {
        // 如果已经初始化，直接返回
        if (isMediaInitialized) {
            android.util.Log.d("Wellness", "Media already initialized")
            return
        }

        // The controller is built against the main looper. Because the flag is set only after a
        // successful await, any failure leaves it false and a later init tries again.
        withContext(Dispatchers.Main.immediate) {
            // 双重检查，避免并发初始化
            if (isMediaInitialized) return@withContext

            try {
                val sessionToken = SessionToken(
                    context,
                    ComponentName(context, MusicService::class.java)
                )

                val controllerFuture = MediaController.Builder(context, sessionToken)
                    .setApplicationLooper(Looper.getMainLooper())
                    .buildAsync()

                val controller = controllerFuture.await()
                PlayServiceModule.setPlayer(controller)
                isMediaInitialized = true

                android.util.Log.d("Wellness", "Media initialized successfully")
            } catch (e: Exception) {
                android.util.Log.e("Wellness", "Failed to initialize media: ${e.message}", e)
            } catch (e: Throwable) {
                android.util.Log.e("Wellness", "Critical error during media init", e)
            }
        }
    }

    /**
     * When ThemeManager.runTheme() returns true, the remote fetch is launched in sdkScope and true
     * is returned at once. Otherwise the caller waits for the fetch and gets its result.
     */
    private suspend fun bootstrapTheme(): Boolean {
        configureThemeStoreKey()
        if (ThemeManager.runTheme()) {
            sdkScope.launch {
                initThemeSafely()
            }
            return true
        }
        return initThemeSafely()
    }

    /**
     * 安全初始化主题，失败时降级处理
     */
    private suspend fun initThemeSafely(): Boolean = try {
        val success = initTheme()
        if (success) {
            android.util.Log.d("Wellness", "Theme initialized successfully")
        }
        success
    } catch (e: Exception) {
        android.util.Log.e("Wellness", "Failed to initialize theme", e)
        false
    }

    /**
     * 手动拉取全局配置
     */
    suspend fun fetchGlobalInfo(): Boolean = try {
        globalInfoManager.refresh() != null
    } catch (e: Exception) {
        android.util.Log.e("Wellness", "Error fetching global info: ${e.message}", e)
        false
    }

    /**
     * 初始化主题配置
     */
    suspend fun initTheme(): Boolean = try {
        configureThemeStoreKey()
        val appService = get<AppService>(AppService::class.java)
        val responseWrapper = appService.configuration4V2(null)
        val themeConfiguration = responseWrapper.data ?: return false
        val configuration = buildThemeConfiguration(themeConfiguration)

        if (ThemeManager.currentTheme != configuration) {
            ThemeManager.setTheme(configuration)
        }
        true
    } catch (e: Exception) {
        android.util.Log.e("Wellness", "Failed to initialize theme: ${e.message}", e)
        false
    }

    /**
     * Primitive and typography are stored as JSON strings; semantic, theme code and version are
     * passed through unchanged.
     */
    private fun buildThemeConfiguration(configuration: Configuration): Configuration2 {
        return Configuration2(
            gson.toJson(configuration.primitive),
            configuration.semantic,
            configuration.themeCode,
            gson.toJson(configuration.typography),
            configuration.version
        )
    }


    /**
     * Runs the clearing in the caller's coroutine and finishes before returning.
     */
    suspend fun clearCachedDataSuspend() {
        configureThemeStoreKey()
        clearCachedDataFor(currentThemeStoreKey(), cacheScopeKey, currentUserCacheId)
    }

    /**
     * The keys are captured before launching, so a setToken issued right after still clears the
     * previous user's scope rather than the new one.
     */
    fun clearCachedData() {
        val themeStoreKey = currentThemeStoreKey()
        val scopeKey = cacheScopeKey
        val userCacheId = currentUserCacheId
        sdkScope.launch(Dispatchers.IO) {
            clearCachedDataFor(themeStoreKey, scopeKey, userCacheId)
        }
    }

    /**
     * Clears the given user's scope. HTTP cache failures are only logged, so the remaining clear
     * steps still run.
     */
    private suspend fun clearCachedDataFor(themeStoreKey: String, scopeKey: String, userCacheId: String) {
        configurationManager.clear(scopeKey)
        globalInfoManager.clear(scopeKey)
        ThemeManager.clearPersistedTheme(themeStoreKey)
        runCatching {
            cacheDao.deleteAllCacheForUser(userCacheId)
        }.onFailure { throwable ->
            android.util.Log.e("Wellness", "Failed to clear HTTP cache for current user", throwable)
        }
        resetRuntimeState()
    }

    /**
     * Clears the hub configuration and area/tenant-title flags, and allows media to be initialized
     * again.
     */
    private fun resetRuntimeState() {
        HubUtil.configure = null
        GlobalConfiguration.setAreaTab(false)
        GlobalConfiguration.setAreaTabName("")
        GlobalConfiguration.setEnableTenantTitle("")
        isMediaInitialized = false
    }

    /**
     * Default only logs; the host replaces it through registerTokenExpiredCallback.
     */
    internal var tokenExpired: () -> Unit = { Logger.d("tokenExpired") }

    /**
     * Before initApplication, Global.store may be null, so the preference is not persisted, but
     * the CVResourceSDK flag is still set.
     */
    fun setDebugMode(isEnabled: Boolean) {
        Global.store?.store(Constant.SDK_DEBUG, isEnabled)
        CVResourceSDK.isDebug = isEnabled
    }

    fun registerTokenExpiredCallback(callback: () -> Unit) {
        this.tokenExpired = callback
    }


    /**
     * Public and replaceable; the default only logs each event string.
     */
    var eventObserver: (String) -> Unit = { Logger.d("eventObserver__$it") }

    fun registerEventObserver(callback: (String) -> Unit) {
        this.eventObserver = callback
    }

    internal var consentGateObserver: (ConsentGateEvent) -> Unit = { Logger.d("consentGateObserver__$it") }

    fun registerConsentGateCallback(callback: (ConsentGateEvent) -> Unit) {
        consentGateObserver = callback
    }

    /**
     * Clearing runs in the background, while connectHealth is reset immediately.
     */
    fun logout() {
        clearCachedData()
         connectHealth = false// 断开健康连接
    }

    /**
     * Waits for the clearing to finish; connectHealth is not changed here.
     */
    suspend fun logoutSuspend() {
        clearCachedDataSuspend()
    }

    fun release() {
    }
}
