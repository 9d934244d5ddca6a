/*
 * Base for MRec ads that routes bridge actions to the subclass's reload, show and hide. Each call
 * gets a SimpleMRecListener that answers the action when its matching event arrives: Loaded,
 * Display or Close. Other actions go to BaseAdvertise. load reloads with no parameters and a
 * listener that only logs, so no action is answered.
 */
package app.advertise.mrec.listener

import android.util.Log
import app.bridge.advertise.AdvertiseAction
import app.bridge.advertise.BaseAdvertise
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

/**
 * 横幅广告接口
 *
 * @className: MRecAdvertise
 */
abstract class MRecAdvertise : BaseAdvertise() {
    companion object {
        private const val TAG: String = "MRecAdvertise"
    }

    override fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        try {
            when (advertiseAction.action) {
                "reload" -> {
                    reload(
                        advertiseAction.parameters,
                        SimpleMRecListener(MRecAdEvent.Loaded, advertiseAction)
                    )
                }

                "show" -> {
                    show(
                        advertiseAction.parameters,
                        SimpleMRecListener(MRecAdEvent.Display, advertiseAction)
                    )
                }

                "hide" -> {
                    hide(
                        advertiseAction.parameters,
                        SimpleMRecListener(MRecAdEvent.Close, advertiseAction)
                    )
                }


                else -> {
                    // Unhandled actions return the base result. Handled ones fall through to true,
                    // even when the call threw.
                    return super.handleAdvertiseAction(advertiseAction)
                }
            }
        } catch (e: Exception) {
            // An exception here is only logged, so this path sends the action neither notifyData
            // nor notifyError.
            Log.e(TAG, "onHandlePostAction: action=>[$advertiseAction]", e)
        }
        return true
    }

    override fun load() {
        this.reload(null, LogListener)
    }

    abstract fun reload(parameters: JSONObject?, listener: MRecAdListener)

    abstract fun show(parameters: JSONObject?, listener: MRecAdListener)

    abstract fun hide(parameters: JSONObject?, listener: MRecAdListener)

    object LogListener : MRecAdListener {
        override fun onEvent(event: MRecAdEvent, args: Any?) {
            Log.d(TAG, "loadAdvertise: event=>[${event}], args=>[${args}]")
        }
    }
}
