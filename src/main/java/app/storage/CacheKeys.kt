package app.storage

/**
 * The string values are the stored key names; keep them stable.
 */
object CacheKeys {
    /** 内部键 - 启动计数 */
    const val launchCountKey = "LaunchCount"
}
