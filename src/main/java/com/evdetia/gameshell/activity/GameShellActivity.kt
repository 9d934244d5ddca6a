/*
 * Hosts the game's WebView page. On creation it inflates the layout, fixes a portrait immersive
 * window and initializes the SDK registry; only if that succeeds does it show a progress bar and
 * run the default workflow. The workflow then drives the activity through EventCenter events
 * handled in onEvent, which set up the WebView clients, settings and script bridge, load the URL,
 * and switch between the progress bar, the error layout, the WebView and a fullscreen video
 * container, sharing pageError and savedUiVisibility. The activity also acts as JavaScript
 * executor, UI-thread runner and activity-result listener registry, and forwards lifecycle and
 * permission results as events.
 */
package com.evdetia.gameshell.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.shell.GameShellApp
import app.bridge.BridgeInterface
import app.bridge.config.ConfigStore
import app.bridge.config.MapConfig
import app.event.EventArgs
import app.event.EventCenter
import app.event.EventListener
import app.shell.listener.ActivityListenerRegistry
import app.shell.listener.ActivityResultListener
import app.shell.permission.PermissionManager
import app.report.ReportEventBuilder
import app.sdk.registry.SdkRegistry
import app.ui.UiTask
import app.ui.UiThreadRunner
import app.webview.EventChromeClient
import app.webview.EventWebViewClient
import app.webview.JavascriptExecutor
import app.webview.DefaultWebViewSettings
import com.evdetia.gameshell.R
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.sdk.InitializeScene
import com.evdetia.gameshell.utils.EventUtils

/**
 * 游戏主界面
 */
open class GameShellActivity : BaseActivity(), JavascriptExecutor, ActivityListenerRegistry,
    UiThreadRunner, EventListener {

    companion object {
        private const val TAG = "GameShellActivity"
    }


    /**
     * SDK中心实例
     */
    private val sdkCenter: SdkRegistry get() = GameShellApp.instance.sdkCenter

    /**
     * Replaced by a new list on every add or remove rather than mutated, so onActivityResult
     * iterates a snapshot; adding the same listener twice keeps two entries, and remove drops only
     * the first.
     */
    private var listeners: List<ActivityResultListener> = emptyList()

    /**
     * Set by a ReceivedError event or onLoadUrlFail, cleared by showLoading on each page start,
     * and read by onPageLoadFinished to choose between the error layout and the WebView.
     */
    private var pageError = false

    /**
     * Holds the decor view flags from before fullscreen video so exitFullScreenVideo can restore
     * them.
     */
    private var savedUiVisibility: Int = 0

    /**
     * setContentView must come first because every later step looks up views in the inflated
     * layout.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        // 加载布局
        setContentView(R.layout.C)
        // 初始化权限处理功能
        initPermissions()
        // 配置UI
        configureWindow()
        // 执行主流程
        executeMain()
    }

    override fun addListener(listener: ActivityResultListener) {
        listeners = listeners + listener
    }

    override fun removeListener(listener: ActivityResultListener) {
        listeners = listeners - listener
    }

    /**
     * 页面装载完成
     */
    private fun onPageLoadFinished() {
        // Example: PageStarted clears pageError, ReceivedError sets it, then PageFinished hides
        // the progress bar, shows the error layout and hides the WebView; without an error the
        // WebView is shown instead.
        Log.i(TAG, "onPageLoadFinished: begin")
        findViewById<ProgressBar>(R.id.o2).visibility = GONE
        findViewById<LinearLayout>(R.id.S7).visibility = if (pageError) VISIBLE else GONE
        findViewById<WebView>(R.id.je).visibility = if (pageError) GONE else VISIBLE
        ReportEventBuilder.report(ReportEvents.ActivityPageLoadFinish)
    }

    private fun markPageError() {
        pageError = true
    }

    private fun showLoading() {
        pageError = false
        findViewById<ProgressBar>(R.id.o2).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.S7).visibility = GONE
        findViewById<WebView>(R.id.je).visibility = GONE
    }

    /**
     * 进入全屏视频播放
     *
     * @param eventArgs 事件参数实例，包含以下属性：[View]视频播放视图，添加到全屏容器中
     */
    private fun enterFullScreenVideo(eventArgs: EventArgs) {
        findViewById<WebView>(R.id.je).visibility = GONE
        findViewById<FrameLayout>(R.id.t3).visibility = VISIBLE
        findViewById<FrameLayout>(R.id.t3).addView(eventArgs.getValue("view") as? View)
        // The current flags are saved before being replaced with fullscreen only, so leaving video
        // restores whatever was set before.
        savedUiVisibility = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * 装载URL
     *
     * @param eventArgs 事件参数实例，包含以下属性：[String]URL链接。
     */
    private fun startAndLoadUrl(eventArgs: EventArgs) {
        val url = eventArgs.getString("url")
        // An empty url is only logged; the progress bar and WebView keep their current visibility.
        if (url.isNotEmpty()) {
            Log.i(TAG, "onStartAndLoadUrl: start and load url=[$url]")
            // 装载之前关闭进度
            findViewById<ProgressBar>(R.id.o2).visibility = GONE
            // 打开浏览器
            findViewById<WebView>(R.id.je).visibility = VISIBLE
            // 装载浏览器页面
            findViewById<WebView>(R.id.je).loadUrl(url)
        } else {
            Log.e(TAG, "onStartAndLoadUrl: empty url! args=[$eventArgs]")
        }
    }

    /**
     * 配置窗口
     *
     */
    private fun configureWindow() {
        // 固定竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val decorView = window.decorView
        // The display cutout mode attribute exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P 及以上允许内容延伸到刘海区域
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        // 隐藏状态栏和导航栏，进入沉浸式全屏
        val visibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        // IMMERSIVE here is non-sticky; onWindowFocusChanged reapplies the same set with
        // IMMERSIVE_STICKY whenever focus returns.
        decorView.systemUiVisibility = visibility
    }

    /**
     * 执行初始化
     *
     * @return 初始化是否成功
     */
    private fun doInitialize(): Boolean {
        Log.i(TAG, "doInitialize: start")
        // The result is reported with a success flag and returned to executeMain, which stops
        // before touching the UI or workflow when it is false.
        val ret = initSdkCenter()
        ReportEventBuilder.report(ReportEvents.ActivityInitSdkCenter, mutableMapOf("success" to ret))
        Log.i(TAG, "doInitialize: sdk center init finish. ret=>[$ret]")
        return ret
    }

    /**
     * 执行主流程
     *
     * 包含工作流初始化、启动、SDK中心初始化
     */
    private fun executeMain() {
        Log.i(TAG, "executeMain: execute main procedure : begin")
        ReportEventBuilder.report(ReportEvents.ActivityExecuteMain)
        // When SDK initialization fails, no progress bar, workflow or event registration happens,
        // so the activity stays on the freshly inflated layout.
        if (doInitialize()) {
            // 显示加载进度
            showLoading()
            // 开始执行工作流
            executeWorkflow()
        }
        Log.i(TAG, "executeMain: execute main procedure : end")
    }

    /**
     * 执行工作流
     */
    private fun executeWorkflow() {
        val workflowType = GameShellApp.instance.getDefaultSettings()
        Log.i(TAG, "executeWorkflow: begin, workflowType=>[${workflowType.name}]")
        try {
            // 创建工作流实例
            val workflow = GameShellApp.instance.createWorkflow(workflowType)
            if (workflow != null) {
                Log.i(TAG, "executeWorkflow: prepare to execute")
                // 注册事件监听，开始执行工作流
                EventCenter.instance.register(this)
                workflow.attach(this)
                workflow.execute()
            } else {
                ReportEventBuilder.report(ReportEvents.ActivityNoWorkflow, mutableMapOf("type" to workflowType.name))
                Log.e(
                    TAG,
                    "executeWorkflow: invalid work flow instance! type=[${workflowType.name}]"
                )
            }
        } catch (e: Exception) {
            // Any exception from creating or running the workflow is reported and logged, not
            // rethrown, and the activity stays open.
            ReportEventBuilder.report(ReportEvents.ActivityWorkflowException,
                mutableMapOf("message" to (e.message ?: e.localizedMessage))
            )
            Log.e(TAG, "executeWorkflow: execute work flow error! type=[${workflowType.name}]", e)
        }
    }

    /**
     * 创建供Bridge使用的ConfigStore实例
     *
     * @return 实例
     */
    private fun createBridgeConfig(): ConfigStore {
        // Bundles the application, metadata, this activity, the WebView and the SdkRegistry under
        // fixed keys; this activity is stored again as JS context and UI-thread host because it
        // implements JavascriptExecutor and UiThreadRunner.
        val config = MapConfig()
        config.put("CommonBridgeConfig.Application", application)
        config.put("CommonBridgeConfig.Metadata", GameShellApp.instance.getAppMetaData())
        config.put("CommonBridgeConfig.Activity", this)
        config.put("CommonBridgeConfig.WebView", findViewById<WebView>(R.id.je))
        config.put("CommonBridgeConfig.JsContext", this)
        config.put("CommonBridgeConfig.SdkCenter", this.sdkCenter)
        config.put("CommonBridgeConfig.UiThreadWorkHost", this)
        return config
    }

    /**
     * 初始化SDK中心
     *
     * @return 初始化是否成功
     */
    private fun initSdkCenter(): Boolean {
        return try {
            val center = this.sdkCenter
            // If the registry has no params object, the two common params are skipped and
            // initialization still runs.
            center.params?.let {
                it.setParam("Common.Activity", this)
                it.setParam("Common.UiWorker", this@GameShellActivity)
            }
            // The return value of initializeScene becomes the success flag; an exception counts as
            // failure.
            center.initializeScene(InitializeScene.ActivityRun)
        } catch (e: Exception) {
            Log.e(TAG, "initSdkCenter: exception=>${e.message}", e)
            false
        }
    }

    /**
     * 初始化需要的权限
     *
     */
    private fun initPermissions() {
        // Paired with PermissionManager.onActivityDestroyed in onDestroy.
        PermissionManager.onActivityResumed(this)
    }

    /**
     * 添加JavaScript接口
     *
     * @param eventArgs 事件参数实例，包含以下属性：[BridgeInterface]App和Web互调接口，
     * [String]供JS前端JS页面调用的接口名称。
     */
    private fun onAddJavascriptInterface(eventArgs: EventArgs) {
        try {
            // A missing or wrongly typed bridge, or an empty name, is ignored without a log; only
            // exceptions are logged.
            val bridge = eventArgs.getValue("bridge") as? BridgeInterface
            if (bridge == null) return
            val name = eventArgs.getString("name")
            if (name.isNotEmpty()) {
                addJavascriptInterface(bridge, name)
            }
        } catch (e: Exception) {
            Log.e(TAG, "onAddJavascriptInterface: args=[$eventArgs]", e)
        }
    }

    /**
     * 退出全屏视频播放
     *
     * @param eventArgs 事件参数实例，包含以下属性：[View]视频播放视图，从全屏容器中移除
     */
    private fun exitFullScreenVideo(eventArgs: EventArgs) {
        findViewById<WebView>(R.id.je).visibility = VISIBLE
        findViewById<FrameLayout>(R.id.t3).visibility = GONE
        findViewById<FrameLayout>(R.id.t3).removeView(eventArgs.getValue("view") as? View)
        window.decorView.systemUiVisibility = savedUiVisibility
    }

    /**
     * 初始化脚本桥接接口
     *
     * @param eventArgs 事件参数实例。
     */
    private fun initScriptInterface(eventArgs: EventArgs) {
        // The result is true only when a bridge is created and its initialize returns true; a null
        // bridge logs an error, while a failed initialize falls through to false silently.
        val bridge = createScriptBridge()
        if (bridge != null) {
            val ret = bridge.initialize()
            if (ret) {
                eventArgs.results.setResult(true)
                return
            }
        } else {
            Log.e("WebViewWorkflow", "initScriptInterface: init script interface failed!")
        }
        eventArgs.results.setResult(false)
    }

    /**
     * 初始化WebChromeClient实例
     *
     */
    private fun initWebChromeClient() {
        findViewById<WebView>(R.id.je).webChromeClient = EventChromeClient()
    }

    /**
     * 初始化WebSetting实例
     *
     */
    private fun initWebSettings() {
        // 初始化WebView配置
        val settings = findViewById<WebView>(R.id.je).settings
        DefaultWebViewSettings.applySettings(settings, this)
    }

    /**
     * 初始化WebViewClient实例
     * 
     */
    private fun initWebViewClient() {
        findViewById<WebView>(R.id.je).webViewClient = EventWebViewClient()
    }

    /**
     * 当页面装载失败时调用
     * 
     */
    private fun onLoadUrlFail() {
        // Shows the error layout at once instead of waiting for a PageFinished event.
        pageError = true
        onPageLoadFinished()
    }

    /**
     * Open, so a subclass can override how bridges are exposed; onAddJavascriptInterface goes
     * through this method.
     */
    open fun addJavascriptInterface(bridge: BridgeInterface, name: String) {
        findViewById<WebView>(R.id.je).addJavascriptInterface(bridge, name)
    }

    /**
     * 创建脚本桥接接口
     *
     * @return 实例
     */
    open fun createScriptBridge(): BridgeInterface? {
        // A fresh config is built on every call, so each bridge gets the current references.
        return GameShellApp.instance.getPlatformManager().createBridge(this.createBridgeConfig())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Listeners run in registration order and the first one returning true stops the loop; the
        // event below is sent either way.
        for (listener in this.listeners) {
            if (listener.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            ) break
        }
        EventUtils.instance.sendEvent(
            "Activity.ActivityResult",
            mutableMapOf(
                "activity" to this,
                "requestCode" to requestCode,
                "resultCode" to resultCode,
                "intent" to data
            )
        )
    }

    override fun onBackPressed() {
        // super is not called, so the default finish on back does not happen; back handling is
        // left to listeners of Activity.GoBack.
        EventUtils.instance.sendEvent("Activity.GoBack")
    }

    /**
     * 重新加载WebView
     *
     * @param view UI组件引用
     */
    @Suppress("UNUSED_PARAMETER")
    fun onClickReload(view: View) {
        // The View argument is ignored; it only gives the method the signature an XML onClick
        // handler requires.
        findViewById<WebView>(R.id.je).reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Activity.Destroy fires before unregister, so this activity is still registered when it
        // is delivered, though onEvent has no branch for it.
        EventCenter.instance.trigger(
            EventArgs(
                "Activity.Destroy", mutableMapOf("activity" to this)
            )
        )
        EventCenter.instance.unregister(this)
        PermissionManager.onActivityDestroyed(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The event goes out before PermissionManager handles the same result.
        EventUtils.instance.sendEvent(
            "Activity.RequestPermissionsResult", mutableMapOf(
                "requestCode" to requestCode,
                "permissions" to permissions,
                "grantResults" to grantResults
            )
        )
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies immersive mode with the sticky flag whenever focus returns, for example after
        // a dialog closes; during video this also replaces the fullscreen-only flags, while exit
        // still restores savedUiVisibility.
        if (hasFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    override fun onEvent(args: EventArgs) {
        try {
            var handled = true
            // Unknown names fall to else and are neither logged nor treated as errors; an
            // exception in any handler is logged and swallowed, so later events are still
            // processed.
            when (args.name) {
                "WebViewClientEvents.PageStarted" -> showLoading()
                "WebViewClientEvents.PageFinished" -> onPageLoadFinished()
                "WebViewClientEvents.ReceivedError" -> markPageError()
                "WebChromeClientEvents.ShowCustomView" -> enterFullScreenVideo(args)
                "WebChromeClientEvents.HideCustomView" -> exitFullScreenVideo(args)
                "WorkflowEvents.InitWebViewClient" -> initWebViewClient()
                "WorkflowEvents.InitWebChromeClient" -> initWebChromeClient()
                "WorkflowEvents.InitWebSettings" -> initWebSettings()
                "WorkflowEvents.InitScriptInterface" -> initScriptInterface(args)
                "WorkflowEvents.StartAndLoadUrl" -> startAndLoadUrl(args)
                "WorkflowEvents.LoadUrlFail" -> onLoadUrlFail()
                "AndroidNativeBridgeEvents.AddJavascriptInterface" -> onAddJavascriptInterface(args)
                else -> handled = false
            }
            if (handled) {
                Log.i(TAG, "handleEvent: eventName=>[${args.name}]")
            }
        } catch (e: Exception) {
            Log.e(TAG, "handleEvent: event=>${args.name}", e)
        }
    }

    override fun execute(javascriptContext: String) {
        // Posted with runOnUiThread because the WebView must be used from the UI thread; the null
        // callback discards the script's result.
        runOnUiThread {
            try {
                findViewById<WebView>(R.id.je).evaluateJavascript(javascriptContext, null)
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "evaluateJavascript: evaluateJavascript error! context=>$javascriptContext",
                    e
                )
            }
        }
    }

    override fun postUiThreadWork(uiThreadWork: UiTask) {
        // Exceptions from the task are logged and dropped, so a failing task does not crash the UI
        // thread.
        runOnUiThread {
            try {
                uiThreadWork.run()
            } catch (e: Exception) {
                Log.e(TAG, "postUiThreadWork: run work on ui thread error!", e)
            }
        }
    }
}
