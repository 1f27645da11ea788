/*
 * Fetches carousel, consent and entry-trigger data from the injected AppService and turns them
 * into an ordered list of Task objects. Each fetch method catches exceptions and returns null for
 * a failed call, an unsuccessful response or data that leaves nothing to show. Callers are
 * expected to gather those results first and pass them to getTasks, which runs the list builder
 * inside a Flow. Each Task's third constructor argument is its position, taken from the list size
 * at the moment it is added.
 */
package com.dallefen.mindfulnesslibrary.startup_tasks.vm

import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.EntryTriggerItem
import com.dallefen.mindfulnesslibrary.network.entity.EntryTriggerResult
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.startup_tasks.Task
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.koin.java.KoinJavaComponent

/**
 * 任务仓库
 */
class TaskRepository {
    /**
     * The service is resolved from Koin once, when the repository is constructed, so AppService
     * must already be registered by then.
     */
    private val api = KoinJavaComponent.get<AppService>(AppService::class.java)
    fun getTasks(
        hraConsentResult: HraConsentResult?,
        archetypeConsentResult: HraConsentResult?,
        carouselInfoResult: CarouselInfoResult?,
        entryTriggerItemList: List<EntryTriggerItem>
    ): Flow<List<Task>> {
        return flow {
            emit(getTasksList(hraConsentResult, archetypeConsentResult, carouselInfoResult, entryTriggerItemList))
        }.catch {
            // An exception from the builder reaches collectors as one empty list instead of an
            // error.
            emit(listOf())
        }
    }

    /**
     * 获取轮播信息
     */
    suspend fun getCarouselInfo(): CarouselInfoResult? {
        try {
            val res = api.getCarouselInfo()
            if (null != res.data && res.success) {
                // A carousel the user has already acknowledged, or one with no entries, is
                // reported as null, which later suppresses type "1" tasks.
                if (res.data!!.hasClickedGotIt || res.data!!.carousel.isEmpty()) {
                    return null
                }
                return res.data!!
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 获取条款的状态
     */
    suspend fun getHraConsent(): HraConsentResult? {
        try {
            val res = api.getHraConsent()
            if (res.success) {
                // Only consent data whose updateStatus is true is returned; false or null means
                // there is nothing to present.
                if (res.data != null && res.data!!.updateStatus == true) {
                    return res.data!!
                }
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 获取条款的状态
     */
    suspend fun getArchetypeConsent(): HraConsentResult? {
        try {
            val res = api.getArchetypeConsent()
            if (res.success) {
                // Same rule as the HRA consent check, applied to the archetype endpoint.
                if (res.data != null && res.data!!.updateStatus == true) {
                    return res.data!!
                }
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 检查组内任务
     */
    suspend fun getTasksList(): EntryTriggerResult? {
        try {
            val res = api.entryTrigger()
            if (res.success && res.data != null) {
                // An empty items list is reported as null, just like a failure, so callers cannot
                // tell the two apart.
                if (res.data!!.items.isEmpty()) {
                    return null
                }
                return res.data!!
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 获取任务列表
     */
    suspend fun getTasksList(
        hraConsentResult: HraConsentResult?,
        archetypeConsentResult: HraConsentResult?,
        carouselInfoResult: CarouselInfoResult?,
        entryTriggerItemList: List<EntryTriggerItem>
    ): List<Task> {
        if (entryTriggerItemList.isEmpty()) {
            return listOf()
        }
        val taskList = mutableListOf<Task>()
        entryTriggerItemList.forEach {
            // For this journey the order is an optional consent task, then the journey, then its
            // report. The consent task needs non-empty terms and privacy links and termsStatus 1.
            // With consent and an empty list, the positions are 0, 1 and 2.
            if (it.journeyKey == "axA3qe3f" && it.completed == false) {
                // 判断条款
                hraConsentResult?.let { consent ->
                    if (null != consent.termsLink && consent.termsLink!!.isNotEmpty() && null != consent.privacyLink && consent.privacyLink!!.isNotEmpty() && consent.termsStatus == 1) {
                        taskList.add(
                            Task("axA3qe3f_consent", it.journeyViewCode ?: "", taskList.size)
                        )
                    }
                }
                // journeyKey is non-null here because it just matched a literal, so the
                // empty-string fallbacks never apply.
                taskList.add(Task(it.journeyKey ?: "", it.journeyKey ?: "", taskList.size))
                taskList.add(Task("axA3qe3f_REPORT", it.journeyViewCode ?: "", taskList.size))
            }
            // Same consent pattern, using the archetype consent, but with no report task
            // afterwards.
            if (it.journeyKey == "sTkvtsAQ" && it.completed == false) {
                // 判断条款
                archetypeConsentResult?.let { consent ->
                    if (null != consent.termsLink && consent.termsLink!!.isNotEmpty() && null != consent.privacyLink && consent.privacyLink!!.isNotEmpty() && consent.termsStatus == 1) {
                        taskList.add(
                            Task(
                                "sTkvtsAQ_consent",
                                it.journeyViewCode ?: "",
                                taskList.size
                            )
                        )
                    }
                }
                taskList.add(Task(it.journeyKey ?: "", it.journeyKey ?: "", taskList.size))
            }
            // 需要轮播信息
            if (it.type == "1" && it.completed == false && carouselInfoResult != null) {
                // Type "1" items are dropped when getCarouselInfo produced null.
                taskList.add(Task("1", it.journeyViewCode ?: "", taskList.size))
            }
            if (it.type == "3" && it.completed == false) {
                // Type "3" tasks also carry the item's sdkConsentStatus.
                taskList.add(
                    Task(
                        "3",
                        it.journeyViewCode ?: "",
                        taskList.size,
                        it.sdkConsentStatus
                    )
                )
            }
        }
        // A read-only copy is returned so callers cannot change the builder's list.
        return taskList.toList()
    }
}
