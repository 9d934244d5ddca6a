/*
 * Converts between dp and pixels using the current display density, and turns rates given in
 * ten-thousandths into pixel lengths along the screen height or width.
 */
package app.screen

import android.content.Context
import android.util.DisplayMetrics
import app.shell.GameShellApp
import kotlin.math.roundToInt

object ScreenMetrics {


    /**
     * A rate of 10000 is the full dimension: heightRate 5000 on a 1920-pixel-high screen gives
     * 1920 * 5000 / 10000f = 960f.
     */
    private const val rateScale = 10000f


    private val context: Context
        get() = GameShellApp.instance.applicationContext

    private val displayMetrics: DisplayMetrics
        get() = context.resources.displayMetrics

    private val density: Float
        get() = displayMetrics.density


    fun dpToPx(dpValue: Float): Int {
        // roundToInt rounds halves up, so 10 dp at density 2.75 is 27.5 and becomes 28 px.
        return (dpValue * density).roundToInt()
    }

    fun heightRateToPx(heightRate: Int): Float {
        return displayMetrics.heightPixels * heightRate / rateScale
    }

    fun widthRateToPx(widthRate: Int): Float {
        return displayMetrics.widthPixels * widthRate / rateScale
    }

    fun pxToDp(pxValue: Float): Int {
        return (pxValue / density).roundToInt()
    }

}
