/*
 * Base SDK plugin that initializes each scene name at most once per stored result and caches that
 * result in a map keyed by scene. When initialize finds no cached entry, it parses the name into
 * InitializeScene and prepares the scene. ApplicationRun registers this object for events, and
 * ActivityRun captures the activity from configs. It then asks the overridable createResult for a
 * result. storeResult posts SdkInitializedEvent the first time a scene's result becomes finished.
 * Once registered, onEvent answers IsSdkInitializedEvent queries addressed to this SDK name with a
 * cached result.
 */
package app.sdk.core

import android.app.Activity
import android.util.Log
import app.event.EventArgs
import app.event.EventCenter
import app.event.EventListener
import app.sdk.core.CommonSdkEvents.IsSdkInitializedEvent
import app.sdk.core.CommonSdkEvents.SdkInitializedEvent
import app.sdk.registry.params.SdkCenterConfigs
import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.sdk.InitializeScene

/**
 * 通用 SDK, 提供一些常用的功能
 */
open class CommonSdk(private val sdkName: String) : SdkPlugin, EventListener {

   /**
    * Set only while preparing ActivityRun; until then runOnMainThread silently skips the runnable.
    */
   private var activity: Activity? = null

    @Throws(InvalidConfigException::class)
    override fun onEvent(args: EventArgs) {
        when (args.name) {
            IsSdkInitializedEvent -> replyInitialized(args)
        }
    }

    /**
     * 判断 SDK 是否已经初始化完成，并准备好调用其他功能
     */
    open fun isSceneReady(scene: String): Boolean {
        // Default treats every scene as ready; SceneSdk narrows this for its own scene.
        return true
    }

    /**
     * 在 Activity 的 UI 线程上执行 runnable
     */
    fun runOnMainThread(runnable: Runnable) {
        try {
            // runOnUiThread runs the runnable at once when already on the UI thread, so exceptions
            // from it land here too and are only logged.
            activity?.runOnUiThread(runnable)
        } catch (e: Exception) {
            Log.e(TAG, "runOnUiThread: error in sdk", e)
        }
    }

    /**
     * 保存当前的初始化结果以便后面能快速查询
     */
    fun storeResult(scene: String, result: InitResult) {
        val oldResult: InitResult? = initResults[scene]
        initResults[scene] = result
        // 发送通知
        if ((oldResult == null || !oldResult.isFinished) && result.isFinished) {
            postEvent(
                EventArgs(
                    SdkInitializedEvent,
                    mapOf(
                        Pair("sdkName", sdkName),
                        Pair("scene", scene)
                    )
                )
            )
        }
    }

    /**
     * 如果需要发送事件，则使用本体进行发送
     */
    fun postEvent(event: EventArgs) {
        EventCenter.trigger(event)
    }

    override fun getName(): String {
        return sdkName
    }

    override fun initialize(scene: String, configs: SdkParams?): Boolean {
        // A cached pending result counts as usable, so this returns true without rerunning; a
        // cached finished failure returns false on every later call.
        val result: InitResult? = getResult(scene)
        // 如果之前已经有记录（初始化过），直接返回该结果是否可用
        if (result != null) {
            return result.isUsable
        }
        // 进行初始化
        val newResult: InitResult? = initializeScene(scene, configs)
        // A null result is not cached, so the next initialize call for this scene runs preparation
        // and createResult again.
        if (newResult != null) {
            // 如果有结果，保存起来，返回处理结果的标志
            storeResult(scene, newResult)
            return newResult.isUsable
        }
        // 如果没有结果，直接返回成功
        return true
    }

    /**
     * Final so subclasses change readiness only through isSceneReady.
     */
    final override fun isReady(scene: String): Boolean {
        return isSceneReady(scene)
    }

    /**
     * 初始化时的处理
     */
    private fun initializeScene(scene: String, configs: SdkParams?): InitResult? {
        var result: InitResult? = null
        try {
            // Unknown scene names make valueOf throw; the catch below turns that into a failed
            // result that initialize then caches.
            val initScene: InitializeScene = InitializeScene.valueOf(scene)
            prepareScene(initScene, configs)
            result = createResult(initScene, configs)
        } catch (e: Exception) {
            Log.e(TAG, "initialize: initialize Sdk [$sdkName] error!", e)
            result = InitResult.failed("do initialize exception =>" + e.message)
        }
        return result
    }

    @Throws(InvalidConfigException::class)
    private fun prepareScene(scene: InitializeScene, configs: SdkParams?) {
        when (scene) {
            // Only after this registration can onEvent receive readiness queries.
            InitializeScene.ApplicationRun -> EventCenter.register(this)
            InitializeScene.ActivityRun -> activity = SdkCenterConfigs(configs).activity
            else -> {}
        }
    }

    private fun replyInitialized(args: EventArgs) {
        // Queries name their target SDK under "name"; queries for other SDKs are ignored.
        if (sdkName != args.getString("name")) {
            return
        }
        val scene: String = args.getString("scene", "")
        var result: InitResult? = initResults[scene]
        // If the requested scene (defaulting to "") has no entry, the first key in HashMap
        // iteration order is used, which is unspecified; with an empty map nothing is added.
        if (result == null) {
            if (initResults.keys.isNotEmpty()) {
                val firstKey: String = initResults.keys.iterator().next()
                result = initResults[firstKey]
            }
        }
        if (result != null) args.results.addResult(result)
    }

    private fun getResult(scene: String): InitResult? {
        return initResults[scene]
    }

    /**
     * 创建初始化结果
     */
    @Throws(InvalidConfigException::class)
    open fun createResult(scene: InitializeScene, configs: SdkParams?): InitResult? {
        // Null means no result: initialize returns true and caches nothing.
        return null
    }

    private val initResults = HashMap<String, InitResult>()

    companion object {
        /**
         * 日志
         */
        const val TAG = "CommonSdk"
    }
}
