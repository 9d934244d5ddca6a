/*
 * Pairs an app ID with a secret for one share platform.
 */
package umeng.sdk

class AppCredentials(val appId: String, val appSecret: String)
