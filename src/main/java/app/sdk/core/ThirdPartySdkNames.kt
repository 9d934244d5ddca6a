/*
 * Collects the string names of third-party SDK plugins as compile-time constants in a companion
 * object, so callers reach them through the class without an instance. CommonSdk matches readiness
 * queries by exact string equality with its sdkName.
 */
package app.sdk.core

/**
 * 三方 SDK 名称
 */
// ================= 平台相关 =================
class ThirdPartySdkNames {
    companion object {
     /**
      * Values differ from the constant names in case, e.g. toponSplashName is TopOnSplash, so
      * reference the constants instead of retyping strings.
      */
     const val httpClientName: String = "HttpClient"
     const val tencentName : String = "Tencent"
     const val wxOpenName : String = "WxOpen"
     const val tbsName : String = "TBS"
     const val buglyName : String = "Bugly"
     const val umengName : String = "UMeng"
     const val toponName : String = "Topon"
    const val toponSplashName : String = "TopOnSplash"
    const val appsFlyerName : String = "AppsFlyer"
    const val appLovinName : String = "AppLovin"

    const val sgOppoWzName : String = "SgOppoWz"
    const val sgOppoSczName : String = "SgOppoScz"
    const val sgApkWzName : String = "SgApkWz"
    const val privacyName : String = "Privacy"

     const val consoleReportName: String = "ConsoleReport"
     const val renvaFenName: String = "RenvaFen"
     const val android2JsReportName: String = "Android2JsReport"

    const val syGameName = "SyGame"
    const val cqApkWzName: String = "CqApkWz"

    const val kuaiShouMonitoringName: String = "KuaiShouMonitoring"
    }
}
