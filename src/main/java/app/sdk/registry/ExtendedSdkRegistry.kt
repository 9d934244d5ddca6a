/*
 * Adds four plugins; superclass init blocks run first, so DefaultSdkRegistry's plugins and params
 * already exist.
 */
package app.sdk.registry

import app.shell.sdk.BuglySdk
import app.shell.sdk.TbsSdk
import app.shell.sdk.TencentSdk
import umeng.sdk.UMengSdk

open class ExtendedSdkRegistry: DefaultSdkRegistry(){
    init {
        register(TbsSdk())
        register(BuglySdk())
        register(TencentSdk())
        register(UMengSdk())
    }
}
