/*
 * Names the two HTTP request methods, GET and POST.
 */
package com.evdetia.gameshell.sdk.define.http

/**
 * HTTP请求方式
 */
enum class HttpRequestMethods {
    GET,
    POST,
}
