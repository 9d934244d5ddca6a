/*
 * String names for framework, login and cash-out events shared across the bridge.
 */
package app.bridge.event

object EventNames {
    const val frameworksInitialized = "Frameworks.Initialized"
    const val frameworksGameReady = "Frameworks.GameReady"
    const val loginFinish = "Login.Finish"
    const val cashOutSuccess = "CashOut.CashOutSuccess"
}
