/*
 * Interstitial ad that fans out to child interstitial ads keyed by a type string. As an
 * AdvertiseFactory, create builds a child through the subclass's createInterstitialAd and stores
 * it. Load and show actions read a type from their parameters and hand the "options" object and
 * the caller's listener to the matching child. Children stored before initialization are
 * initialized in onInitialize after the parent succeeds. Children appended later are initialized
 * when they are appended.
 */
package com.evdetia.gameshell.bridge.context.advertise.interstitial

import android.util.Log
import app.bridge.advertise.Advertise
import app.bridge.advertise.AdvertiseFactory
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource
import ad.invoke.ActionParams
import com.alibaba.fastjson.JSONObject
import java.util.LinkedHashMap

abstract class MultiInterstitialAd : InterstitialAdvertise(), AdvertiseFactory {

    companion object {
        private const val TAG = "MultiInterstitialAd"
    }

    /**
     * Insertion order decides the order in which children are initialized and loaded. Appending an
     * existing type replaces that child but keeps its original position.
     */
    private val adsByType = LinkedHashMap<String, InterstitialAdvertise>()

    abstract fun createInterstitialAd(
        type: String,
        configs: JSONObject
    ): InterstitialAdvertise?

    private fun initializeAllAds(config: ConfigSource) {
        // An exception from one child is logged and the loop goes on to the rest; the failing
        // child stays in the map.
        for (entry in adsByType) {
            try {
                entry.value.initialize(context, config)
            } catch (e: Exception) {
                Log.e(TAG, "onInitialize: initialize interstitial ad error! type=>[${entry.key}]", e)
            }
        }

    }


    /**
     * With an unknown type, or a parse failure, the call is dropped after logging, and the
     * listener receives an Error event.
     */
    private fun dispatchToAd(
        parameters: JSONObject?,
        listener: InterstitialListener,
        interstitialCallback: InterstitialCallback,
    ) {
        // Example: parameters whose type is X send only their "options" object to adsByType[X].
        // The child never sees the rest of the parameters.
        try {
            val actionParams = ActionParams(parameters)
            val type = actionParams.getType()
            val target = adsByType[type]
            if (target == null) {
                Log.e(TAG, "target interstitial NOT Exist! type=>[$type]")
                listener.onEvent(InterstitialAdEvent.Error, hashMapOf<String, Any>("message" to "target interstitial NOT Exist! type=>[$type]"))
                return
            }
            // Both callbacks catch their own exceptions, so an exception inside a child's load or
            // show is only logged. The listener gets no Error event from this method in that case.
            interstitialCallback.invoke(target, actionParams.getObject("options"))
        } catch (e: Exception) {
            Log.e(TAG, "invokeBannerByType: params=>[$parameters]", e)
            listener.onEvent(InterstitialAdEvent.Error, hashMapOf<String, Any>("message" to "invoke interstitial error. message=>[${e.message}]"))
        }
    }


    /**
     * Children are initialized only when the parent's own initialization succeeds. The result
     * reflects the parent alone, whatever the children do.
     */
    override fun onInitialize(config: ConfigSource): Boolean {
        if (super.onInitialize(config)) {
            initializeAllAds(config)
            return true
        }
        return false
    }

    /**
     * Returns null, adding nothing, when the subclass returns null, when appending fails, or when
     * anything throws.
     */
    override fun create(type: String, configs: JSONObject): Advertise? {
        try {
            val ad = createInterstitialAd(type, configs)
            if (ad != null && appendTypedInterstitialAd(type, ad)) {
                return ad
            }
        } catch (e: Exception) {
            Log.e(TAG, "createNewAdvertise: type=>[$type], config=>[$configs]", e)
        }
        return null
    }

    /**
     * Replaces the base behaviour: each child runs its own load, and an exception from one child
     * does not stop the others.
     */
    override fun load() {
        for (entry in adsByType) {
            try {
                entry.value.load()
            } catch (e: Exception) {
                Log.e(TAG, "loadAdvertise: type=>[${entry.key}]", e)
            }
        }
    }

    override fun loadInterstitialAd(
        parameters: JSONObject?,
        listener: InterstitialListener
    ) {
        // The caller's listener is passed through unchanged, so the child's events go straight to
        // whoever started the load.
        dispatchToAd(parameters, listener, object : InterstitialCallback {
            override fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?) {
                try {
                    interstitialAd.loadInterstitialAd(options, listener)
                } catch (e: Exception) {
                    Log.e(TAG, "reloadInterstitialAd: message=>[${e.message}]", e)
                }
            }
        })
    }

    override fun showInterstitialAd(params: JSONObject?, listener: InterstitialListener) {
        dispatchToAd(params, listener, object : InterstitialCallback {
            override fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?) {
                try {
                    interstitialAd.showInterstitialAd(options, listener)
                } catch (e: Exception) {
                    Log.e(TAG, "showInterstitialAd: exception=>[${e.message}]", e)
                }
            }
        })
    }


    /**
     * Lets dispatchToAd share the parsing and lookup steps between load and show, which differ
     * only in the child method they call.
     */
    fun interface InterstitialCallback {
        fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?)
    }


    /**
     * Once the parent is initialized, the new child is initialized right away with the parent's
     * context and config, and a false result rejects it. Before that point the child is stored
     * uninitialized and onInitialize handles it later. A type that is already present is replaced.
     */
    fun appendTypedInterstitialAd(typeName: String, interstitialAd: InterstitialAdvertise): Boolean {
        try {
            if (this.isInitialized) {
                if (!interstitialAd.initialize(context, config)) {
                    Log.w(
                        TAG, "appendTypedInterstitialAd: " +
                                "initialize new interstitial type [${typeName}] advertise fail"
                    )
                    return  false
                }
            }
            adsByType[typeName] = interstitialAd
            return true
        } catch (e: Exception) {
            Log.e(TAG, "appendTypedInterstitialAd: typeName=>[${typeName}]", e)
        }
        return false
    }

}
