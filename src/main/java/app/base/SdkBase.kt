/*
 * Open base class adding no members of its own to MapParams.
 */
package app.base

import app.sdk.registry.params.MapParams

open class SdkBase  : MapParams()
