/*
 * Enumerates the two login channel values that login code can carry.
 */
package com.evdetia.gameshell.users.login

enum class LoginChannel {
    Unknown, Wechat
}
