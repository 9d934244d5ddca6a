package app.builtin.upgrade

import com.evdetia.gameshell.upgrade.UpgradeFailedArgs

/**
 * Upgrade counterpart of ExtractListener; failures carry an UpgradeFailedArgs instead.
 */
interface UpgradeListener {
    /**
     * 升级成功的回调通知。
     *
     * @param newPackageVersion 新的安装包版本号
     */
    fun onSuccess(newPackageVersion: String)

    /**
     * 升级失败的回调。
     *
     * @param upgradeFailedArgs 升级失败原因
     */
    fun onFailed(upgradeFailedArgs: UpgradeFailedArgs)
}
