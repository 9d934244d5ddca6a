/*
 * Keeps bridge requests in a list until a response string that mentions their id arrives, then
 * logs the request and its response. After each response it logs how many requests are still
 * unanswered.
 */
package app.bridge.request

import android.util.Log

object RequestInspector {

    private const val TAG = "RequestInspect"

    private var pendingRequests = mutableListOf<RequestInfo>()

    fun inspectRequest(request: RequestInfo) {
        Log.d(TAG, "inspect: [${request.requestId}], request=[${request}]")
        pendingRequests.add(request)
    }

    fun inspectResponse(context: String) {
        // Iterates over a copy because removing from the list being iterated would throw.
        pendingRequests.toList().forEach {
            // The match is case-sensitive and needs an opening parenthesis and quote before the
            // id, e.g. ('42' for request id 42.
            if (context.contains("('${it.requestId}'", false)) {
                pendingRequests.remove(it)
                Log.d(TAG, "inspect response : [${it.requestId}], request=[${it}], response=[${context}]")
            }
        }

        if (pendingRequests.size > 0) {
            Log.d(TAG, "checkInspect: remain=>[${pendingRequests.size}]")
        }
    }
}
