package app.support

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class TimeoutTimer {
    /**
     * must override onTimeout
     */
    interface Listener {
        fun onTimeout()
    }

    private class TimeoutTask(val listener: Listener, val owner: TimeoutTimer) : TimerTask() {
        override fun run() {
            // Cancels first so isRunning is false inside onTimeout and the listener can start a
            // new timeout.
            owner.cancel()
            listener.onTimeout()
        }
    }

    private var timer: Timer = Timer()
    private var listener: Listener? = null
    /**
     * Defaults to 5 seconds when setTimeoutSeconds is never called.
     */
    private var timeoutSeconds: Long = 5

    fun getTimeoutSeconds(): Long {
        return timeoutSeconds
    }

    fun isRunning(): Boolean {
        return listener != null
    }

    /**
     * cancels the running timeout and starts it again with the same listener
     */
    fun restart() {
        // Does nothing when no timeout is running.
        val retryListener = listener ?: return
        cancel()
        start(retryListener)
    }

    fun setTimeoutSeconds(intervalOfSeconds: Long) {
        // Applies from the next start, not to a timeout already scheduled.
        timeoutSeconds = intervalOfSeconds
    }

    fun start(listener: Listener?) {
        // A running timeout is never replaced; cancel or restart first.
        if (isRunning()) return
        listener ?: return

        // A cancelled java.util.Timer cannot schedule again, so each start needs a new one.
        timer = Timer()
        this.listener = listener
        timer.schedule(TimeoutTask(listener, this), TimeUnit.SECONDS.toMillis(timeoutSeconds))
    }

    fun cancel() {
        if (!isRunning()) return
        timer.cancel()
        listener = null
    }

    companion object {
        const val TAG = "TimeoutTimer"
    }
}
