/*
 * Holds at most one in-flight action and its listener: trySet claims the slot only while no
 * listener is stored, and consume hands the listener back and frees the slot for the next action.
 */
package ad.invoke

import app.bridge.advertise.AdvertiseListener

/**
 * 当前正在进行中的广告操作信息
 *
 * @property action 当前操作
 * @property listener 操作对应的事件回调，表示是否当前正在处理中
 * @see AdvertiseListener
 */
class PendingAction {
    var action: String = ""
        private set
    var listener: AdvertiseListener? = null
        private set

    fun consume(): AdvertiseListener? {
        return listener.also {
            listener = null
            action = ""
        }
    }

    fun trySet(action: String, listener: AdvertiseListener?): Boolean {
        // A null listener is accepted and returns true but leaves the slot open, so the next
        // trySet also succeeds.
        if (this.listener == null) {
            this.action = action
            this.listener = listener
            return true
        }
        return false
    }
}
