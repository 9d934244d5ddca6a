package com.evdetia.gameshell.exception

import app.sdk.registry.params.SdkParams

/**
 * 配置文件无效异常
 * @param configs 配置对象
 * @param key 配置项名称
 * @param message 异常消息
 */
class InvalidConfigException(
    val configs: SdkParams?,
    val key: String,
    message: String
) : GameShellException(message)
