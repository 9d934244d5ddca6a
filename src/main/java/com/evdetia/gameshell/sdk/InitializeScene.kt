package com.evdetia.gameshell.sdk

/**
 * 初始化类型
 */
enum class InitializeScene {
    /**
     * Application启动型初始化
     */
    ApplicationRun,

    /**
     * Activity流程型初始化
     */
    ActivityRun,
}
