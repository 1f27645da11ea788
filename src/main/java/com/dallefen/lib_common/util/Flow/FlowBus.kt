/*
 * Provides a process-wide event bus keyed by string: with and withStick look up or create one bus
 * per key, each wrapping a MutableSharedFlow, and callers then register collectors and post events
 * to it. Non-sticky buses replay nothing, so only collectors already subscribed see an event,
 * while sticky buses replay the last value to new collectors. Consuming collectors emit null after
 * handling, and every collector skips null, so a replayed null hides the last event from later
 * subscribers. Lifecycle-bound registration adds the bus as an observer so that, on destroy, the
 * map entry is dropped if no collectors remain.
 */
package com.dallefen.lib_common.util.Flow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * @Description flow // Rule :   none sticky event or sticky event
 *
 *一.FlowBus.withStick("key").register(this) {
 *                       Toast.makeText(this, "主页粘性事件: $it", Toast.LENGTH_SHORT).show()
 *                  }
 *  在进入当前页面动态创建EventBus , 所以只能在进入页面前发送粘性消息
 *
 *二.注册消息监听
 * chatQuoteUserViewModel.repositoryMessage.register(lifecycleOwner = context.findViewTreeLifecycleOwner()){}
 */
object FlowBus {

    /**
     * The two maps are separate, so the same key passed to with and withStick yields unrelated
     * buses. Both maps are guarded by the FlowBus monitor, through the Synchronized methods and
     * the synchronized block in onDestroy.
     */
    private val busMap: MutableMap<String, EventBus<*>> = mutableMapOf()
    private val busStickMap: MutableMap<String, StickEventBus<*>> = mutableMapOf()

    @Synchronized
    fun <T> with(key: String): EventBus<T> {
        // The bus is created and stored on the first request, and later calls with the same key
        // return the stored bus whatever T is. The cast below is therefore unchecked, and a
        // mismatched type fails only where a value is used.
        val eventBus = busMap[key] ?: EventBus<T>(key).apply {
            busMap[key] = this
        }
        @Suppress("UNCHECKED_CAST")
        return eventBus as EventBus<T>
    }

    @Synchronized
    fun <T> withStick(key: String): StickEventBus<T> {
        val eventBus = busStickMap[key] ?: StickEventBus<T>(key).apply {
            busStickMap[key] = this
        }
        @Suppress("UNCHECKED_CAST")
        return eventBus as StickEventBus<T>
    }

    open class EventBus<T>(
        private val key: String
    ) : DefaultLifecycleObserver {

        open fun obtainEvent(): MutableSharedFlow<T> {
            // Zero replay with one extra buffer slot and DROP_OLDEST means emit never suspends. If
            // a collector lags, the older pending value is discarded.
            return MutableSharedFlow<T>(0, 1, BufferOverflow.DROP_OLDEST)
        }

        /**
         * Only the job from the most recent GlobalScope register is kept, so unregister cancels
         * just that one.
         */
        var job: Job? = null
        private val _events: MutableSharedFlow<T> by lazy {
            obtainEvent()
        }
        /**
         * This is initialized at construction, which forces the lazy flow at once. obtainEvent is
         * thus called from the base constructor, so overrides must not rely on subclass fields.
         */
        private val events = _events.asSharedFlow()

        /**
         * @Description  普通注册 只能绑定一个 consume 是否在处理后清空事件缓存
         */
        fun register(consume: Boolean = false, action: (T) -> Unit): Job {
            // The collector runs on GlobalScope and is tied to no lifecycle, so it keeps
            // collecting until unregister cancels the stored job.
            job = GlobalScope.launch {
                events.collect {
                    if(it == null) return@collect
                    try {
                        action.invoke(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        // clear resets the replay cache, which is always empty for a non-sticky
                        // bus. For a sticky bus, it removes the last value so that new collectors
                        // do not receive it.
                        if (consume) clear()
                    }
                }
            }
            return job!!
        }

        /**
         * @Description 取消注册
         */
        fun unregister() {
            try {
                this.job?.cancel()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        /**
         * @Description 分段注册 不绑定life生命周期收集
         * consume: 处理后是否发送 null 覆盖事件
         */
        fun register(
            scope: CoroutineScope,
            consume: Boolean = false,
            action: (T) -> Unit
        ) {
            scope.launch {
                events.collect { event ->
                    if(event == null) return@collect
                    try {
                        action.invoke(event)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        // Emitting null into the replay-1 sticky flow replaces the cached event.
                        // Other collectors also receive this null and skip it.
                        @Suppress("UNCHECKED_CAST")
                        if (consume) _events.emit(null as T)
                    }
                }
            }
        }

        /**
         * @Description 分段注册 不绑定life生命周期收集
         * action 返回true时发送 null 覆盖事件  false 不处理
         */
        fun registerConsume(
            scope: CoroutineScope,
            action: (T) -> Boolean
        ) {
            scope.launch {
                events.collect { event ->
                    try {
                        if(event == null) return@collect
                        // Null is emitted only when action returns true, and nothing is emitted if
                        // action throws.
                        @Suppress("UNCHECKED_CAST")
                        if (action.invoke(event)) _events.emit(null as T) else Unit
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }

        /**
         * @Description 分段注册 不绑定life生命周期收集
         */
        fun register(
            scope: CoroutineScope,
            action: (T) -> Unit
        ) {
            scope.launch {
                events.collect {
                    try {
                        if(it == null) return@collect
                        action.invoke(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                    }
                }
            }
        }

        /**
         * @Description 注册
         * lifecycleOwner : 绑定生命周期 销毁时无订阅者则移除映射关系
         * consume: 处理后是否发送 null 覆盖事件
         */
        fun register(
            lifecycleOwner: LifecycleOwner,
            consume: Boolean = false,
            action: (T) -> Unit
        ) {
            // The bus observes the owner so that onDestroy can remove its map entry.
            lifecycleOwner.lifecycle.addObserver(this)
            // Collection uses lifecycleScope, so it stops when the owner's lifecycle scope is
            // cancelled.
            lifecycleOwner.lifecycleScope.launch {
                events.collect {
                    if(it == null) return@collect
                    try {
                        action.invoke(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        @Suppress("UNCHECKED_CAST")
                        if (consume) _events.emit(null as T)
                    }
                }
            }
        }

        /**
         * @Description 发送 suspend
         */
        suspend fun post(event: T) = _events.emit(event)

        /**
         * On a bus with zero replay, this has no visible effect.
         */
        fun clear() = _events.resetReplayCache()

        /**
         * @Description 发送 main
         */
        fun postMain(event: T) {
            // The emit is dispatched on Main through GlobalScope, so postMain returns before the
            // event is delivered.
            GlobalScope.launch(Dispatchers.Main) {
                _events.emit(event) // 自动suspend
            }
        }

        /**
         * @Description 发送
         */
        fun post(scope: CoroutineScope, event: T) {
            scope.launch {
                _events.emit(event)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {   //  无订阅者时移除映射关系
            synchronized(FlowBus) {
                // The key is removed only when no collector of any kind remains, so a later with
                // or withStick call creates a fresh bus that older holders of this instance no
                // longer share.
                if(_events.subscriptionCount.value <= 0) {
                    if (this is StickEventBus<*>) busStickMap.remove(key) else busMap.remove(key)
                }
            }
        }
    }

    class StickEventBus<T>(key: String) : EventBus<T>(key) {
        override fun obtainEvent(): MutableSharedFlow<T> {
            // Replay 1 keeps the last posted value for new collectors, and DROP_OLDEST overwrites
            // it on each post.
            return MutableSharedFlow<T>(1, 1, BufferOverflow.DROP_OLDEST)
        }
    }
}
