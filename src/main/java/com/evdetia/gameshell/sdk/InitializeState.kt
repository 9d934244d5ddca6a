package com.evdetia.gameshell.sdk

/**
 * 初始化状态定义
 */
enum class InitializeState {
    /**
     * 未知状态
     */
    Unknown,

    /**
     * ready
     */
    Untouched,

    /**
     * pending
     */
    Pending,

    /**
     * finish
     */
    Finished,
}
