/*
 * A composite banner that keeps one child BannerAdvertise per type name and sends show and reload
 * to the child named by the type in the action parameters. Children come from createTypedBanner
 * through the factory's create method. If this instance is already initialized, a child is
 * registered only when its own initialization succeeds; otherwise all children are initialized
 * together in onInitialize. The child whose show succeeded becomes currentBanner, and hide acts on
 * it. load() loads every child and logs and skips any that fail.
 */
package com.evdetia.gameshell.bridge.context.advertise.banner

import android.util.Log
import ad.invoke.ActionParams
import app.bridge.advertise.Advertise
import app.bridge.advertise.AdvertiseFactory
import app.bridge.response.BridgeResult
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource

/**
 * you can make send/post action type=xxx, to control some Banner Advertise
 */
abstract class MultiTypeBannerAd: BannerAdvertise(), AdvertiseFactory
{
	companion object
	{
		private const val TAG = "MultiTypeBannerAd"
	}

	// Maps each type name to its child; registering the same type again replaces the earlier
	// child.
	private val banners = mutableMapOf<String, BannerAdvertise>()
	// Set only when a child's showBanner succeeds and never cleared here, so repeated hides target
	// the same child.
	private var currentBanner: BannerAdvertise? = null

	override fun create(type: String, configs: JSONObject): Advertise?
	{
		try
		{
			// A created child that fails registration, for example because initialize returned
			// false, is discarded and null is returned.
			return createTypedBanner(type, configs)?.takeIf { appendTypedBanner(type, it) }
		}
		catch (e: Exception)
		{
			Log.e(TAG, "createNewAdvertise: type=>[$type], configs=>[$configs]", e)
		}
		return null
	}

	abstract fun createTypedBanner(type: String, configs: JSONObject): BannerAdvertise?

	override fun load()
	{
		for ((type, adv)in banners)
		{
			try
			{
				adv.load()
			}
			catch (e: Exception)
			{
				Log.e(TAG, "loadAdvertise: type=>[$type]", e)
			}
		}
	}

	override fun onInitialize(config: ConfigSource): Boolean
	{
		// Children are initialized only after the base initialization succeeds, and a failing
		// child is logged without making this return false.
		return if (super.onInitialize(config))
		{
			initializeAllBanners(config)
			true
		}
		else
		{
			false
		}

	}

	override fun showBanner(parameters: JSONObject?): BridgeResult
	{
		return invokeBannerByType(parameters, object : BannerOperation
		{
			override fun invoke(type: String, banner: BannerAdvertise): BridgeResult
			{
				Log.i(TAG, "onShowBanner: show [$type] banner : begin")
				val ret = banner.showBanner(parameters)
				Log.i(TAG, "onShowBanner: show [$type] banner : end, ret=>[${ret.isSuccess()}]")
				if (ret.isSuccess())
				{
					currentBanner = banner
				}
				return ret
			}
		})
	}

	override fun hideBanner(parameters: JSONObject?): BridgeResult
	{
		val banner = currentBanner
		if (banner != null)
		{
			val result = banner.hideBanner(parameters)
			if (result != null)
			{
				return result
			}
		}

		return BridgeResult.ofFail("no banner is showing!")
	}

	override fun reloadBanner(parameters: JSONObject?, listener: AdEventListener)
	{
		// A failure to start the typed reload (unknown type or an exception) is reported as Error.
		val ret = invokeBannerByType(parameters, ReloadBannerCallback(parameters, listener))
		if (!ret.isSuccess())
		{
			listener.onEvent(BannerAdEvent.Error, ret.result)
		}
	}

	fun appendTypedBanner(typeName: String, newBanner: BannerAdvertise): Boolean
	{
		try
		{
			// Before this instance is initialized, the child is stored uninitialized and is set up
			// later by initializeAllBanners.
			if (isInitialized)
			{
				val ret = newBanner.initialize(context, config)
				if (!ret)
				{
					Log.w(TAG, "appendTypedBanner: initialize new banner type [$typeName] advertise fail")
					return false
				}
			}

			banners[typeName] = newBanner
			return true
		}
		catch (e: Exception)
		{
			Log.e(TAG, "appendTypedBanner: typeName=>[$typeName]", e)
			return false
		}
	}

	private fun initializeAllBanners(config: ConfigSource)
	{
		for ((type, banner) in banners)
		{
			try
			{
				banner.initialize(context, config)
			}
			catch (e: Exception)
			{
				Log.e(TAG, "initializeAllBanners: init typed banner error! type=>[$type]", e)
			}
		}
	}

	private fun invokeBannerByType(parameters: JSONObject?, bannerCallback: BannerOperation): BridgeResult
	{
		return try
		{
			val params = ActionParams(parameters)
			val type = params.getType()
			// For example, if the parameters name type "a" and there is no "a" entry, the result
			// is a failure naming the type and the operation is never called.
			val banner = banners[type]
			if (banner != null)
			{
				bannerCallback.invoke(type, banner)
			}
			else
			{
				BridgeResult.ofFail("target banner NOT Exist! type=>[$type]")
			}
		}
		catch (e: Exception)
		{
			Log.e(TAG, "invokeBannerByType: params=>[$parameters]", e)
			BridgeResult.ofException(e.message ?: "invoke banner error")
		}
	}

	interface BannerOperation
	{
		 fun invoke(bannerType: String, banner: BannerAdvertise): BridgeResult
	}

	private class ReloadBannerCallback(
		private val parameters: JSONObject?,
		private val listener: AdEventListener
	): BannerOperation
	{
		override fun invoke(type: String, banner: BannerAdvertise): BridgeResult
		{
			return try
			{
				Log.i(TAG, "onReloadBanner: reload [$type] banner : begin")
				banner.reloadBanner(parameters, listener)
				Log.i(TAG, "onReloadBanner: reload [$type] banner : end")
				// Success only means the reload started; its outcome arrives later through the
				// listener.
				BridgeResult.ofSuccess(true)
			}
			catch (e: Exception)
			{
				Log.e(TAG, "onReloadBanner: reload [$type] banner : error")
				BridgeResult.ofException(e.message ?: "reload [$type] banner error")
			}
		}
	}
}
