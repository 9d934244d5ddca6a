/*
 * Holds static helpers that configure a WebView's WebSettings for web content. It enables
 * JavaScript, DOM storage, file and content access, app cache and geolocation. It blocks file-URL
 * scripts from reaching other files or origins and disables multiple windows. Cache and database
 * data go into app-private directories.
 */
package app.webview

import android.content.Context
import android.util.Log
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension
import android.webkit.WebSettings

class DefaultWebViewSettings {
    companion object{
        private const val TAG = "DefaultWebViewSettings"
        /**
         * Only checks for null and logs a warning. No extension settings are applied.
         */
        fun initExtensionSettings(settings:IX5WebSettingsExtension?){
            if(settings == null){
                Log.w(TAG, "initializeExtensionSetting: invalid settings extension!")
                return
            }
        }

        fun applySettings(settings:WebSettings, context: Context){
            // getDir creates these private directories when absent, so the paths passed to the
            // settings always exist.
            val appCacheDir = context.getDir("appcache", Context.MODE_PRIVATE)
            val databaseDir = context.getDir("databases", Context.MODE_PRIVATE)
            // 设置支持执行本地 JavaScript 代码，播放网页各种动画
            settings.javaScriptEnabled = true
            // 自适应屏幕， 使 webview 支持 viewport 标签
            settings.useWideViewPort = true
            // 使用普通布局算法
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // 打开网页时就进行缩放
            settings.loadWithOverviewMode = true
            // DOM 代码支持
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            // 设置允许访问文件数据
            settings.allowFileAccess = true
            settings.allowContentAccess = true

            /**
             * 不允许 file scheme URL 中的 JS 访问其他本地文件及不同源的内容
             */
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            /**
             * 不允许多窗口，即不允许 window.open() 打开新的窗口
             */
            settings.setSupportMultipleWindows(false)
            // 开启 appcache 功能
            settings.setAppCacheEnabled(true)
            // 开启 DOM 存储 API 功能
            settings.setDomStorageEnabled(true)
            // 允许地理定位
            settings.setGeolocationEnabled(true)

            // These paths come from the getDir calls at the top. The cache size of Long.MAX_VALUE
            // sets no practical limit.
            settings.apply {
                // 设置应用缓存最大容量
                setAppCacheMaxSize(Long.MAX_VALUE)
                // 设置 AppCache 缓存文件的路径（私有化位置）
                setAppCachePath(appCacheDir.path)
                // 设置数据库缓存路径
                setDatabasePath(databaseDir.path)
            }
        }
    }
}
