/*
 * Callback contract through which EventCenter hands each triggered event to listeners.
 */
package app.event

import com.evdetia.gameshell.exception.InvalidConfigException

/**
 * 事件监听接口
 */
interface EventListener {
    @Throws(InvalidConfigException::class)
    fun onEvent(args: EventArgs)
}
