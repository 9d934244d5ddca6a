/*
 * Receives the asynchronous outcome of an advertise action, either as data or as an error.
 */
package app.bridge.advertise

interface AdvertiseListener {
    fun onSuccess(data : Any?);
    fun onError(error : Any?);
}
