/*
 * Binds a scene-based SDK to the ActivityRun initialization scene.
 */
package app.sdk.core

import com.evdetia.gameshell.sdk.InitializeScene

abstract class ActivityRunSdk(sdkName: String) :
    SceneSdk(sdkName, InitializeScene.ActivityRun)
