/*
 * Holds an MRec ad's placement read from JSON and applies it to a ConstraintLayout. create returns
 * null unless all four values are non-zero. applyLayout converts the values through ScreenMetrics
 * into the pixel size and the start and top margins inside the container.
 */
package app.advertise.mrec.listener

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.screen.ScreenMetrics
import com.alibaba.fastjson.JSONObject

class MRecAdShowArgs {
    var left = 0
    var top = 0
    var width = 0
    var height = 0

    companion object {
        private const val TAG = "MRecAdShowArgs"

        fun create(parameters: JSONObject): MRecAdShowArgs? {
            val obj = MRecAdShowArgs()
            return if (obj.readFields(parameters)) obj else null
        }
    }

    private fun readFields(parameters: JSONObject): Boolean {
        this.left = parameters.getIntValue("left")
        // A zero value rejects the whole object, and fastjson's getIntValue gives 0 for an absent
        // key as well. So a slot placed at left 0 or top 0 cannot be created.
        if (this.left == 0) {
            return false
        }
        this.top = parameters.getIntValue("top")
        if (this.top == 0) {
            return false
        }
        this.width = parameters.getIntValue("width")
        if (this.width == 0) {
            return false
        }
        this.height = parameters.getIntValue("height")
        if (this.height == 0) {
            return false
        }
        return true
    }

    fun applyLayout(adView: View, container: ConstraintLayout) {
        adView.layoutParams = ConstraintLayout.LayoutParams(width, height)
        ConstraintSet().apply {
            // Cloning keeps the container's existing constraints, and applyTo writes them back
            // together with the ad view's new size and margins.
            clone(container)
            constrainWidth(adView.id, ScreenMetrics.widthRateToPx(width).toInt())
            constrainHeight(adView.id, ScreenMetrics.heightRateToPx(height).toInt())
            connect(adView.id, ConstraintSet.START, container.id, ConstraintSet.START, ScreenMetrics.widthRateToPx(left).toInt())
            connect(adView.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP, ScreenMetrics.heightRateToPx(top).toInt())
            applyTo(container)
        }
    }
}
