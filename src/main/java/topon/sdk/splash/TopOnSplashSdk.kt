/*
 * Shows a splash in the activity's topon_splash_container views: once at init unless this is the
 * first launch, and on later foregrounds once the interval of 15 has passed. showSplash rebuilds
 * SdkCenterConfigs from the params that createInitResult stored. The interval timer is restarted
 * by background events and by SplashListener when a splash is shown; SplashListener also hides the
 * containers on dismiss and reports each stage.
 */
package topon.sdk.splash

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.event.EventArgs
import app.report.ReportEventBuilder
import app.sdk.core.ActivityRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkCenterConfigs
import app.sdk.registry.params.SdkParams
import app.support.LaunchCountHelper
import com.evdetia.gameshell.config.report.ReportEvents
import com.vallatra.gzyr.wz.R
import f.b.d.c.b
import f.b.d.c.p

class TopOnSplashSdk : ActivityRunSdk(SDK_ID) {

    companion object {

        private const val TAG = "TopOnSplashSdk"

        private const val SDK_ID = "TopOnSplash"
    }

    private var configs: SdkParams? = null

    /**
     * tick calls showSplash only after this cool-down has elapsed since the last reset, so
     * repeated foregrounds inside it show nothing.
     */
    private val intervalTask: IntervalTask = object: IntervalTask(15) {
        override fun onInterval() {
            showSplash()
        }
    }

    private fun showSplash() {
        val configs = SdkCenterConfigs(this.configs)
        val activity = configs.activity
        val bgContainer = activity.findViewById<ImageView?>(R.id.topon_splash_container_bg)
        val splashContainer = activity.findViewById<FrameLayout?>(R.id.topon_splash_container)
        // Without the splash container nothing is requested. The background image view is looked
        // up separately, may be null on its own and is null-checked.
        if (splashContainer == null) {
            return
        }

        val splashAdCreator = SplashAdCreator()

        val splashAdListener = SplashListener(splashContainer, this, activity, configs, bgContainer)
        val splashAd: f.b.j.d.a? = splashAdCreator.createSplashAd(activity, splashContainer, configs, splashAdListener)
        // The views become visible and SplashRequest is reported only when an object was created;
        // a null result (no ad id) leaves them untouched.
        if (splashAd != null) {
            this.splashAd = splashAd
            bgContainer?.visibility = View.VISIBLE
            splashContainer.visibility = View.VISIBLE
            ReportEventBuilder.report(ReportEvents.SplashRequest)
        }
    }

    override fun onEvent(args: EventArgs) {
        val eventName = args.name
        when (eventName) {
            "ApplicationEvents.Foreground" -> {
                handleForeground(args.getInt("count"))
            }
            "ApplicationEvents.Background" -> {
                // Restarts the timer here, so the next foreground tick measures the interval from
                // this reset.
                intervalTask.reset()
            }
            else -> {
                super.onEvent(args)
            }
        }
    }

    private var splashAd: f.b.j.d.a? = null

    private fun handleForeground(foregroundCount: Int) {
        // Counts of 1 or less are skipped; only later foregrounds go through the interval check.
        if (foregroundCount > 1) {
            intervalTask.tick()
        }
    }

    override fun createInitResult(configs: SdkParams?): InitResult {
        this.configs = configs
        // On first launch no splash is shown, yet init still succeeds; configs are stored first so
        // that later foreground ticks can show one.
        if (!LaunchCountHelper.isFirstLaunch()) {
            showSplash()
        }
        return InitResult.succeeded()
    }

    class SplashListener
        (private val layout: FrameLayout, private val splashSdk: TopOnSplashSdk, private val activity: Activity, private val configs: SdkCenterConfigs, private val view: ImageView?)
        : f.b.j.d.b {

        override fun onAdLoaded() {
            Log.d(TAG, "onAdLoaded: ")
            ReportEventBuilder.report(ReportEvents.SplashLoaded)
        }

        // ad clicked
        override fun a(entity: b?) {
            Log.d(TAG, "onAdClick: ")
            ReportEventBuilder.report(ReportEvents.SplashClick)
        }

        // ad shown
        override fun b(entity: b?) {
            Log.d(TAG, "onAdShow: ")
            // Restarting the interval when a splash appears keeps the next one at least a full
            // interval away.
            splashSdk.intervalTask.reset()
            ReportEventBuilder.report(ReportEvents.SplashDisplay)
        }

        // ad dismissed
        override fun d(entity: b?) {
            Log.d(TAG, "onAdDismiss: ")
            layout.visibility = View.GONE
            view?.visibility = View.GONE
            ReportEventBuilder.report(ReportEvents.SplashClose)
        }

        override fun onAdTick(millis: Long) {
            Log.d(TAG, "onAdTick: ")
        }

        // no ad available
        override fun c(error: p?) {
            view?.visibility = View.GONE
            Log.d(TAG, "onNoAdError: ")
            // error may be null and is put into the args map as it is.
            ReportEventBuilder.reportWithArgs(ReportEvents.SplashError, mapOf("message" to "no splash ad", "error" to error))
        }
    }
}
