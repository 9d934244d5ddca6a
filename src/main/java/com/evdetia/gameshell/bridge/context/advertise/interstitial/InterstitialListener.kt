/*
 * Single-method callback receiving each interstitial event with optional argument map.
 */
package com.evdetia.gameshell.bridge.context.advertise.interstitial

import java.util.HashMap

fun interface InterstitialListener {
    fun onEvent(eventType: InterstitialAdEvent, args: HashMap<String, Any>?)
}
