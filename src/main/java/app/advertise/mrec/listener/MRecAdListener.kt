package app.advertise.mrec.listener

import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

/**
 * mrec 广告接口
 *
 * @className: MRecAdListener
 */
interface MRecAdListener {
    /**
     * 分发事件
     * @param event 事件
     * @param args 事件参数
     */
    fun onEvent(event: MRecAdEvent, args: Any?)

}
