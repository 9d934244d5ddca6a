/*
 * Runs onInterval from tick at most once per cool-down interval, restarting the timer before each
 * run; reset also restarts it.
 */
package topon.sdk.splash

import app.support.CoolDownHelper

abstract class IntervalTask (private val interval: Int) {

    private val timer: CoolDownHelper = CoolDownHelper()

    fun reset() {
        timer.resetTime()
    }

    fun tick() {
        if (timer.isCoolDownOver(interval)) {
            reset()
            onInterval()
        }
    }

    abstract fun onInterval()
}
