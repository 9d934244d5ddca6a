/*
 * Read-only view of a bridge request that handlers inspect and answer.
 */
package app.bridge.request

/**
 * Request 对象
 */
interface RequestInfo {
    val invokeName: String
    val targetName: String
    val requestId: String
    val parameters: String
}
