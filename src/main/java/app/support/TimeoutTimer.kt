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

    private class TimeoutTask(val listener: Listener, val owner: TimeoutTimer, val timer: Timer) : TimerTask() {
        override fun run() {
            // Cancels first so isRunning is false inside onTimeout and the listener can start a
            // new timeout. A task whose timeout was cancelled or restarted meanwhile does nothing.
            synchronized(owner) {
                if (owner.timer !== timer || !owner.isRunning()) return
                owner.cancel()
            }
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
    @Synchronized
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

    @Synchronized
    fun start(listener: Listener?) {
        // A running timeout is never replaced; cancel or restart first.
        if (isRunning()) return
        listener ?: return

        // A cancelled java.util.Timer cannot schedule again, so each start needs a new one; the
        // old one is cancelled so its thread ends.
        timer.cancel()
        timer = Timer()
        this.listener = listener
        timer.schedule(TimeoutTask(listener, this, timer), TimeUnit.SECONDS.toMillis(timeoutSeconds))
    }

    @Synchronized
    fun cancel() {
        if (!isRunning()) return
        timer.cancel()
        listener = null
    }

    companion object {
        const val TAG = "TimeoutTimer"
    }
}
