/*
 * Lists the app platform categories, including an Unknown entry.
 */
package com.evdetia.gameshell.platform

/**
 * App 平台类别
 */
enum class PlatformType {
    Unknown,
    SgOppoWz,
    SgOppoScz,
    SgApkWz,
    SgYybWz,
    RuiBang,
    SyApk,
    CqApkWz,
    ApkBlank,
}
