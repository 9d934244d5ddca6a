/*
 * Forwards banner events, under the instance lock, to one listener, and drops that listener after
 * the first Loaded, Error or Close, so each new load needs setListener again.
 */
package com.evdetia.gameshell.bridge.context.advertise.banner

open class BannerAdDispatcher {
	private var listener: AdEventListener? = null

	fun setListener(listener: AdEventListener): Boolean {
		synchronized(this) {
			this.listener = listener
			return true
		}
	}

	fun dispatchEvent(event: BannerAdEvent, args: Any? = null) {
		synchronized(this) {
			listener?.onEvent(event, args)
			// the listener is only notified once per terminal event
			if (event == BannerAdEvent.Loaded || event == BannerAdEvent.Error || event == BannerAdEvent.Close) {
				this.listener = null
			}
		}
	}
}
