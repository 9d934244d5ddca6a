/*
 * Binding set that, once constructed, maps the WxOpen context to a WxLoginHandler and the
 * Advertise context to a TopOnAdvertiseContext.
 */
package app.bridge.advertise

import app.bridge.DefaultBindings
import app.handler.wxlogin.WxLoginHandler
import com.evdetia.gameshell.bridge.context.JavascriptContexts
import com.evdetia.gameshell.bridge.context.advertise.topon.TopOnAdvertiseContext

class AdvertiseHandlers: DefaultBindings() {
    init {
        registerClient(JavascriptContexts.WxOpen, WxLoginHandler())
        registerClient(JavascriptContexts.Advertise, TopOnAdvertiseContext())
    }
}
