/*
 * A ScrollView whose measured height is capped at half the display height, so with wrap_content it
 * grows with its content up to that limit. Each onMeasure resolves the stored context to an
 * Activity, either directly or by unwrapping ContextWrapper layers through scanForActivity. It
 * then reads the default display's metrics into a reused DisplayMetrics and replaces the incoming
 * height spec with an AT_MOST spec. If any step throws, the original height spec goes to
 * ScrollView unchanged.
 */
package com.evdetia.gameshell.ui.privacy

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Display
import android.widget.ScrollView

/**
 * ScrollView 支持 WrapContent模式
 */
class PrivacyScrollView : ScrollView {

    private val context: Context
    private val metrics: DisplayMetrics

    @JvmOverloads
    constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        mContext,
        attrs,
        defStyleAttr
    ) {
        this.context = mContext
        metrics = DisplayMetrics()
    }

    /**
     * Follows baseContext links recursively until an Activity appears; null input or a context
     * that is not a wrapper gives null.
     */
    private fun scanForActivity(cont: Context?): Activity? {
        if (cont == null) {
            return null
        } else if (cont is Activity) {
            return cont
        } else if (cont is ContextWrapper) {
            return scanForActivity(cont.baseContext)
        }
        return null
    }

    // 重写onMeasure方法，设置最大高度
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        try {
            var display: Display? = null
            //从上下文中获取wm，取得 display 对象，进而得到宽和高信息：display对象，DisplayMetrics 对象等
            if (context is Activity) {
                val wm = context.windowManager
                display = wm.defaultDisplay
            }
            else if (context is ContextWrapper) {
                // If no Activity is reachable, !! throws here and the catch keeps the caller's
                // original height spec.
                val wm = (scanForActivity(context.baseContext))!!.windowManager
                display = wm.defaultDisplay
            }
            display!!.getMetrics(metrics)
            //使用 makeMeasureSpec()设置 heightMeasureSpec 最大值为屏幕高度的一半，使用AT_MOST模式，
            //即指定控件上限为屏幕高度的一半，具体情况为wrap_content和设置的值在50%以内取前者，超过50%取50%
            heightSpec = MeasureSpec.makeMeasureSpec(
                metrics.heightPixels / 2,
                MeasureSpec.AT_MOST
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Example: on a 2000-pixel-tall display the cap is 1000, so 600 pixels of content measures
        // 600 and 1500 measures 1000.
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
