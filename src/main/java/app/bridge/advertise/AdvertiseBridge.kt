/*
 * Bridge whose construction installs AdvertiseHandlers as its JavaScript client.
 */
package app.bridge.advertise

import app.bridge.DefaultBridge

class AdvertiseBridge: DefaultBridge() {
    init {
        setJsClient(AdvertiseHandlers())
    }
}
