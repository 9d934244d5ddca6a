package app.sdk.core

/**
 * IsSdkInitialized queries carry "name" and optional "scene"; replies go into args.results.
 */
object CommonSdkEvents {

     /**
     * Sdk已经初始化成功事件（sdkName: String, scene: String）
     */
     const val SdkInitializedEvent: String = "CommonSdkEvents.SdkInitialized"

    /**
     * 检测 Sdk 是否已经初始化完成事件
     */
    const val IsSdkInitializedEvent: String =
        "CommonSdkEvents.IsSdkInitialized"
}
