package app.sdk.core

import com.evdetia.gameshell.sdk.InitializeScene

/**
 * 应用运行期间应该只会执行一次的初始化
 */
abstract class ApplicationRunSdk(sdkName: String) :
    SceneSdk(sdkName, InitializeScene.ApplicationRun)
