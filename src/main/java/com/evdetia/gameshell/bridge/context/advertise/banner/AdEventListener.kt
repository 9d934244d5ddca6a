/*
 * A single callback that receives banner ad events with an optional event-specific payload.
 */
package com.evdetia.gameshell.bridge.context.advertise.banner

/**
 * ad event listener
 */
interface AdEventListener
{
	fun onEvent(eventType: BannerAdEvent, args: Any?)
}
