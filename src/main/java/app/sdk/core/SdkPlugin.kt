/*
 * Named SDK plugin contract: initialization and readiness per scene.
 */
package app.sdk.core

import app.sdk.registry.params.SdkParams

interface SdkPlugin {

    fun getName(): String

    fun initialize(scene: String, configs: SdkParams?): Boolean

    fun isReady(scene: String): Boolean
}
