/*
 * Ties CommonSdk to one InitializeScene. For that scene, createResult delegates to
 * createInitResult; other scenes fall back to CommonSdk's null. Readiness of the bound scene
 * follows isInitialized, and other scenes report ready.
 */
package app.sdk.core

import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.sdk.InitializeScene

abstract class SceneSdk(
    sdkName: String,
    private val initScene: InitializeScene
) : CommonSdk(sdkName) {

    @Throws(InvalidConfigException::class)
    final override fun createResult(scene: InitializeScene, configs: SdkParams?): InitResult? {
        return if (scene === initScene) {
            // A null from the subclass becomes pending, so initialize returns true and caches
            // pending until finishInit replaces it.
            createInitResult(configs) ?: InitResult.pending()
        } else {
            super.createResult(scene, configs)
        }
    }

    final override fun isSceneReady(scene: String): Boolean {
        if (!super.isSceneReady(scene)) return false
        // Unknown scene names make valueOf throw here, and nothing in this method catches it.
        return if (InitializeScene.valueOf(scene) == initScene) isInitialized() else true
    }

    /**
     * 创建初始化结果。这里建议使用 SceneSdk 提供的 finishInit 进行初始化完成的状态返回。
     */
    @Throws(InvalidConfigException::class)
    abstract fun createInitResult(configs: SdkParams?): InitResult?

    /**
     * 返回是否初始化完成。当 createInitResult 返回 Pending 结果时可重写该函数。
     */
    open fun isInitialized(): Boolean {
        return true
    }

    /**
     * 保存当前场景下的初始化结果。
     */
    fun finishInit(isSuccess: Boolean, message: String = "") {
        // Uses the same key initialize caches under; replacing a pending entry with this finished
        // result posts SdkInitializedEvent.
        storeResult(initScene.name, InitResult.create(isSuccess, message))
    }

}
