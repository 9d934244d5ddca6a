/*
 * Holds the outcome of one scene initialization: a state, a private success flag, a message and an
 * optional exception. isSuccess needs Finished plus success, and isUsable accepts pending or
 * success, so only a finished failure is unusable. Factories build finished or pending results. A
 * pending result can later be completed in place through finishWithFailure or finishWithSuccess.
 */
package app.sdk.core

import com.evdetia.gameshell.sdk.InitializeState

class InitResult {
    
    val isFinished: Boolean
        get() = (state === InitializeState.Finished)

    val isSuccess: Boolean
        get() = isFinished && success

    /**
     * Example: pending() gives true; create(false) gives false; create(true) gives true.
     */
    val isUsable: Boolean
        get() = isPending() || isSuccess

    fun isPending(): Boolean {
        return state === InitializeState.Pending
    }

    /**
     * Publicly writable: setting Finished on a pending result leaves success false, so isSuccess
     * becomes false.
     */
    var state: InitializeState

    private var success: Boolean = false

    /**
     * Only failedWithException sets this; the finishWith methods leave it unchanged.
     */
    var error: Exception? = null
        private set

    var message: String
        private set

    constructor(state: InitializeState) {
        this.state = state
        this.message = ""
    }

    fun finishWithFailure(message: String) {
        state = InitializeState.Finished
        success = false
        this.message = message
    }

    fun finishWithSuccess(message: String = "") {
        state = InitializeState.Finished
        success = true
        this.message = message
    }

    companion object {
        /**
         * 初始化结果成功
         */
        fun succeeded(message: String = ""): InitResult {
            return create(true, message)
        }

        fun failed(message: String): InitResult {
            val result: InitResult = InitResult(InitializeState.Finished)
            result.success = false
            result.message = message
            return result
        }

        fun failedWithException(exception: Exception, message: String = ""): InitResult {
            val result: InitResult = InitResult(InitializeState.Finished)
            result.success = false
            result.error = exception
            result.message = message
            return result
        }

        fun create(success: Boolean, message: String = ""): InitResult {
            val result: InitResult = InitResult(InitializeState.Finished)
            result.success = success
            result.message = message
            return result
        }

        fun pending(): InitResult {
            return InitResult(InitializeState.Pending)
        }
    }
}
