/*
 * Names the kinds of user input: an unknown one and going back.
 */
package com.evdetia.gameshell.bridge.context.userinput

/**
 * 用户输入定义
 */
enum class UserInputs {
    Unknown,
    GoBack,
}
