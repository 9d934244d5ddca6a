/*
 * Base class for banner ads that routes bridge actions to three abstract operations. Synchronous
 * send actions show or hide the banner and return a BridgeResult. The asynchronous reload action
 * reports its outcome through an AdEventListener instead. load() reloads with no parameters and
 * only logs the events. Unknown actions and exceptions become error results or error notifications
 * rather than propagating.
 */
package com.evdetia.gameshell.bridge.context.advertise.banner

import android.util.Log
import app.bridge.advertise.AdvertiseAction
import app.bridge.advertise.BaseAdvertise
import app.bridge.response.BridgeResult
import com.alibaba.fastjson.JSONObject

abstract class BannerAdvertise: BaseAdvertise()
{
	companion object
	{
		private const val TAG = "BannerAdvertise"

		const val SHOW_BANNER  = "showBanner"
		const val HIDE_BANNER  = "hideBanner"
		const val RELOAD_BANNER  = "reloadBanner"
	}

	override fun load()
	{
		reloadBanner(null, LogAdListener)
	}

	abstract fun showBanner(parameters: JSONObject?): BridgeResult
	abstract fun hideBanner(parameters: JSONObject?): BridgeResult
	abstract fun reloadBanner(parameters: JSONObject?, listener: AdEventListener)

	/**
	 * Only show and hide are accepted here; sending reloadBanner gives an error result, because
	 * reload is handled only through handleAdvertiseAction.
	 */
	override fun handleSendAction(action: String, parameters: JSONObject?): BridgeResult
	{
		return try
		{
			when(action)
			{
				SHOW_BANNER -> showBanner(parameters)
				HIDE_BANNER -> hideBanner(parameters)
				else -> {
					errorResult("invalid action [$action]!")
				}
			}
		}
		catch (e: Exception)
		{
			errorResult("exception when handle send action [$action]. message=>${e.message}")
		}
	}

	override fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean
	{
		try
		{
			when (advertiseAction.action)
			{
				RELOAD_BANNER -> reloadBanner(advertiseAction.parameters, PostActionListener(advertiseAction))
				else -> advertiseAction.notifyError("invalid post action [${advertiseAction.action}]")
			}
		}
		catch (e: Exception)
		{
			advertiseAction.notifyError("handle post action [${advertiseAction.action}] error => ${e.message}")
		}
		// Returns true even when the action was unknown or threw, since those cases are already
		// reported through notifyError.
		return true
	}

	private object LogAdListener: AdEventListener
	{
		override fun onEvent(eventType: BannerAdEvent, args: Any?)
		{
			Log.d(TAG, "loadAdvertise: event=>[$eventType], args=>[$args]")
		}
	}

	/**
	 * Maps the reload's Loaded and Error events onto the posted action's data or error reply, and
	 * ignores other events such as Close.
	 */
	private class PostActionListener(private val advertiseAction: AdvertiseAction): AdEventListener
	{
		override fun onEvent(eventType: BannerAdEvent, args: Any?)
		{
			when(eventType)
			{
				BannerAdEvent.Loaded -> {
					advertiseAction.notifyData(args)
				}
				BannerAdEvent.Error -> {
					advertiseAction.notifyError(args)
				}
				else -> {}
			}
		}
	}
}
