/*
 * Process-wide record of which package version is installed and where its files live under the
 * cache directory. initialize must run first to open the preferences and set versionsDir. Stored
 * settings are then read lazily, once, by loadSettings into currentSettings. shouldUseVersion and
 * getCurrentPackageUrl consult that cached record, and updatePackageVersion replaces it both in
 * memory and in preferences. Updates and the one-time load share a single lock.
 */
package app.builtin.upgrade

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.alibaba.fastjson.JSON
import io.github.g00fy2.versioncompare.Version
import java.io.File

/**
 * 用于管理包版本信息的类型
 */
object VersionSettings {
    private const val TAG = "VersionSettings"

    /**
     * Set once a read attempt finishes without throwing, even if nothing was stored. Later
     * loadSettings calls then skip reading, so currentSettings changes only through
     * updatePackageVersion.
     */
    private var loaded = false
    /**
     * Guards loading and updating; synchronized is reentrant, so updatePackageVersion can call
     * loadSettings while holding it.
     */
    private val lock = Any()
    private lateinit var preferences: SharedPreferences
    private var currentSettings: PackageSettings? = null
    /**
     * Parent of all version directories, set by initialize to <cacheDir>/versions.
     */
    var versionsDir : File? = null
        private set


    /**
     * Does not read the stored settings; that happens on first use. Any exception makes it return
     * false.
     */
    fun initialize(context: Context): Boolean {
        return try {
            preferences = context.getSharedPreferences("upgradeSettings", Context.MODE_PRIVATE)

            if (!::preferences.isInitialized) {
                Log.e(TAG, "loadSettings: get sharedPreference fail!")
                return false
            }

            versionsDir = context.cacheDir?.resolve("versions")

            if (versionsDir == null) {
                Log.e(TAG, "loadSettings: get external file dir fail!")
                return false
            }

            true
        } catch (e: Exception) {
            Log.e(TAG, "initialize: error", e)
            false
        }
    }

    /**
     * 获取当前安装的版本号
     *
     * @return 当前安装的版本号
     */
    fun getCurrentVersion(): String {
        // Reads only the cached record and never triggers loadSettings, so it returns an empty
        // string until another call has loaded or set the settings.
        return currentSettings?.version ?: ""
    }

    /**
     * 判断是否应使用新版本：没有当前设置、当前安装目录不存在或新版本比较通过时返回true
     */
    fun shouldUseVersion(newVersion: String): Boolean {
        // loadSettings runs only while currentSettings is null. True when nothing valid is stored
        // (or it cannot be read), when the stored version's directory is missing, or when
        // isVersionNewer accepts newVersion.
        return (currentSettings == null && (!loadSettings() || currentSettings == null))
                || !packageDirExists(currentSettings!!.version)
                || isVersionNewer(newVersion, currentSettings!!.version)
    }

    /**
     * 获取当前已安装的安装包的索引地址。如果当前没有安装包安装则返回空字符串
     *
     * @return 获取当前安装包的索引地址
     */
    fun getCurrentPackageUrl(): String {
        try {
            if (currentSettings == null && (!loadSettings() || currentSettings == null)) {
                Log.e(TAG, "getCurrentPackageUrl: current settings is NULL!")
                return ""
            }

            val index = File(currentSettings!!.dir).resolve("index.html")

            // A recorded version whose index.html is missing yields an empty string, the same as
            // having no version.
            return if (index.exists()) {
                "file://${index.absolutePath}"
            } else {
                Log.e(TAG, "getCurrentPackageUrl: index file NOT Exist! index=>[${index.path}]")
                return ""
            }
        } catch (e: Exception) {
            Log.e(TAG, "getCurrentPackageUrl: get url fail!", e)
            return ""
        }
    }


    /**
     * 使用版本比较库比较两个版本号
     */
    private fun isVersionNewer(version1: String, version2: String): Boolean {
        // Strict comparison: equal versions return false. So 1.2.0 against 1.2.0 is not newer,
        // while 1.10.0 against 1.9.0 is.
        return Version(version1).isHigherThan(version2)
    }

    /**
     * 判断安装包目录是否存在。如果不存在返回false。如果在验证安装的时候发现安装目录不存在，则会
     * 强制进行版本的更新的操作。
     *
     * @param version 安装包的版本号
     * @return true表示当前安装包的目录存在。否则返回false
     */
    private fun packageDirExists(version: String): Boolean {
        return getVersionDir(version)?.exists() ?: false
    }

    /**
     * 更新当前安装的资源包版本号
     *
     * 当前前安装的版本号用于加载对应版本的安装包索引界面URL。
     *
     * @param packageVersion 要更新到的安装包版本号
     * @return true表示更新成功，否则返回false
     */
    fun updatePackageVersion(packageVersion: String): Boolean {
        synchronized(lock) {
            return try {
                // 当前的版本数据没有被加载
                if (!::preferences.isInitialized && !loadSettings()) {
                    Log.e(TAG, "updatePackageVersion: sharePreference is NULL")
                    return false
                }

                val editor = preferences.edit()
                val newDir = getVersionDir(packageVersion)

                if (newDir == null) {
                    Log.w(
                        TAG,
                        "updatePackageVersion: get new package dir fail! version=>[${packageVersion}]"
                    )
                    return false
                }

                val newDirPath = newDir.absolutePath

                // The in-memory record is replaced before writing, so later checks in this process
                // see the new version at once.
                currentSettings = PackageSettings.create(newDirPath, packageVersion)

                val settingsText = JSON.toJSONString(currentSettings)
                editor.putString("current", settingsText)
                // apply writes to disk asynchronously and reports no write failure, so true is
                // returned once the edit is queued.
                editor.apply()

                Log.i(TAG, "updatePackageVersion: update current settings to [${settingsText}]")
                true
            } catch (e: Exception) {
                Log.e(TAG, "updatePackageVersion: version=>[${packageVersion}]", e)
                false
            }
        }
    }

    fun getVersionDir(version: String): File? {
        // Expects initialize to have set versionsDir; for version 1.2.0 the result is
        // <cacheDir>/versions/1.2.0. The directory is only named here, not created.
        if (versionsDir == null && !loadSettings()) {
            return null
        }
        return versionsDir!!.resolve(version)
    }

    /**
     * Returns null when the "current" entry is empty, parses to null or has an empty dir, so such
     * a record counts as no installation.
     */
    private fun readCurrentSettings(): PackageSettings? {
        if (!::preferences.isInitialized) {
            Log.e(TAG, "getCurrentSettings: sharePreference is NULL")
            return null
        }
        val currentString = preferences.getString("current", "")

        if (currentString.isNullOrEmpty()) {
            Log.w(TAG, "getCurrentSettings: current settings is empty!")
            return null
        }

        // Malformed JSON throws here; loadSettings catches it and leaves loaded false, so the next
        // call reads again.
        val settings = JSON.parseObject(currentString, PackageSettings::class.java)

        if (settings == null) {
            Log.w(
                TAG,
                "getCurrentSettings: parse package setting object fail! settings=>[${currentString}]"
            )
            return null
        }

        if (settings.dir.isEmpty()) {
            Log.w(
                TAG,
                "getCurrentSettings: package setting dir is Empty! settings=>[${currentString}]"
            )
            return null
        }
        return settings
    }

    /**
     * 加载配置信息
     *
     * @return true如果加载成功，否则返回false
     */
    private fun loadSettings(): Boolean {
        synchronized(lock) {
            try {
                if (!loaded) {
                    currentSettings = readCurrentSettings()
                    loaded = true
                    Log.i(TAG, "loadSettings: all success!")
                }
                return true
            } catch (e: Exception) {
                Log.e(TAG, "loadSettings: version settings load setting error!", e)
            }
            return false
        }
    }
}
