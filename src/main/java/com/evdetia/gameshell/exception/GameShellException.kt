/*
 * Base exception that carries a message; InvalidConfigException extends it.
 */
package com.evdetia.gameshell.exception

open class GameShellException(message: String) : Exception(message)
