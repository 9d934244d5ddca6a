/*
 * Prepares the X5 web engine: start() stores a context, calls QbSdk.preInit only when the core is
 * not yet initialized, then calls initX5Environment, and both calls report to one shared callback
 * that only logs. Any exception from start() is caught and logged. onBind returns null, and
 * onCreate runs initX5Environment again with the service itself as context when Android creates
 * the service.
 */
package app.shell.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.tencent.smtt.sdk.QbSdk

class AdvanceLoadX5Service : Service() {
    companion object {
        const val LOG_TAG = "AdvanceLoadX5Service"
    }


    /**
     * Set only in start(); preInitTbs reads it, so reaching that code before start() has run would
     * throw.
     */
    private lateinit var context: Context


    private val initCallback = X5InitCallback()

    class X5InitCallback : QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {
            Log.i("GameShellApp", "onCoreInitFinished: X5内核初始化完毕")
        }

        override fun onViewInitFinished(isInitialized: Boolean) {
            Log.i("GameShellApp", "onViewInitFinished: X5内核View初始化完毕. ret=>$isInitialized")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onCreate() {
        super.onCreate()

        QbSdk.initX5Environment(this, initCallback)
    }

    private fun preInitTbs() {
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(context, initCallback)
        }
    }

    // Sets the context used by the X5 initialization, then pre-initializes and initializes the X5 environment.
    fun start(context: Context) {
        try {
            this.context = context

            preInitTbs()

            QbSdk.initX5Environment(context, initCallback)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "startService: error => ${e.message}", e)
        }
    }
}
