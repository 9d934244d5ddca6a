/*
 * Manages one interstitial placement around a single instance of type a, created in onInitialize
 * from the attached activity with the shared InterstitialHelper passed to its n method. Load and
 * show both take this object's lock, register a listener with the helper and report failures
 * straight to the caller as Error events built by buildParams. Showing registers a
 * ForwardingListener so a Closed event calls i() on the instance; when g() returns false the
 * helper's listener is cleared, i() is called and the caller gets Error instead. Without an
 * activity at onInitialize, every later load or show reports a null instance.
 */
package ads.topon.interstitial

import android.app.Activity
import android.util.Log
import app.report.ReportEventBuilder
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdvertise
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialListener
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.evdetia.gameshell.config.report.ReportEvents
import f.b.e.d.a

class TopOnInterstitialAdBase(private val typeName:String,private  val placementId:String): InterstitialAdvertise() {
    /**
     * Null until onInitialize creates it, and stays null if no activity was attached at that
     * point.
     */
    private var interstitialAd: a? = null
    /**
     * Shared by load and show, so its registerListener result decides whether either one goes
     * ahead.
     */
    private val helper=InterstitialHelper(typeName,placementId);

    // Passes every event on to the caller's listener and reloads the ad once it has been closed.
    private class ForwardingListener(
        val interstitialAd: a,
        val owner: TopOnInterstitialAdBase,
        val listener: InterstitialListener):InterstitialListener{

        /**
         * The caller is notified before i() runs, so an exception thrown by the caller's listener
         * skips the i() call.
         */
        override fun onEvent(event: InterstitialAdEvent, data: HashMap<String, Any>?) {
            listener.onEvent(event,data);
            when(event){
                InterstitialAdEvent.Closed ->{
                    interstitialAd.i()
                }
                else -> {}
            }
        }
    }

    /**
     * Returns false and leaves interstitialAd null when no activity is attached;
     * loadInterstitialAd and showInterstitialAd then report the null instance as an error.
     */
    private fun createInterstitialAd():Boolean{
        // Read once into a local so the null check and the constructor see the same value.
        val activity: Activity? = this.activity;
        if(activity!=null){
            interstitialAd=a(
                activity,
                placementId,
            )
            // Passes the shared helper to n on the new instance; the !! relies on the assignment
            // just above.
            interstitialAd!!.n(helper);
            return true;
        }
        return false;
    }

    /**
     * Every event map starts with type and placementId and the extra pairs follow, so a pair keyed
     * "type" would replace the default; buildParams("message" to m) gives {type, placementId,
     * message}.
     */
    private fun buildParams(vararg params:Pair<String,Any>):HashMap<String,Any>{
        return hashMapOf(
            "type" to typeName,
            "placementId" to placementId,
            *params,
        )
    }

    /**
     * Returns true once the base accepts the config, whether or not an instance was created; a
     * missing activity surfaces later as a null-instance Error.
     */
    override fun onInitialize(config: ConfigSource): Boolean {
        if(!super.onInitialize(config)){
            return false;
        }
        createInterstitialAd();
        return true;
    }

    override fun loadInterstitialAd(parameters: JSONObject?, listener: InterstitialListener) {
        // Same lock as showInterstitialAd, so load and show never run their checks concurrently on
        // one object.
        synchronized(this){
            // Without an instance, or if the helper rejects the listener, nothing is requested and
            // the caller gets an Error event directly.
            if(interstitialAd==null){
                listener.onEvent(
                    InterstitialAdEvent.Error,
                    buildParams("message" to "["+placementId+"@"+typeName+"] : interstitial ad instance cannot be NULL"),
                )
            }else if(helper.registerListener(listener)){
                Log.d(TAG, "reloadInterstitialAd: reload interstitial ad")
                interstitialAd?.i()
                // Requested is emitted after i() has been called on the instance.
                helper.requestAd();
            }else{
                listener.onEvent(
                    InterstitialAdEvent.Error,
                    buildParams("message" to "["+placementId+"@"+typeName+"] : reload with listener fail"),
                )
            }
        }
    }

    override fun showInterstitialAd(parameters: JSONObject?, listener: InterstitialListener) {
        synchronized(this){
            // Binding the field to a local gives the else branch a non-null instance that cannot
            // change mid-branch.
            when(val instance=interstitialAd){
                null ->{
                    // Only show reports the null instance through ReportEventBuilder; load just
                    // notifies the listener.
                    ReportEventBuilder.report(ReportEvents.InterstitialAdError, buildParams(
                        "error" to "["+placementId+"@"+typeName+"] : instance cannot be NULL"
                    ));

                    listener.onEvent(
                        InterstitialAdEvent.Error,
                        buildParams(
                            "message" to "["+placementId+"@"+typeName+"] : interstitial ad instance cannot be NULL",
                        )
                    )
                }
                else ->{

                    // The wrapper, not the caller's listener, is registered, so a Closed event
                    // also triggers i() on this instance.
                    if(helper.registerListener(ForwardingListener(instance,this@TopOnInterstitialAdBase,listener)))
                    {
                        helper.requestAd();

                        // This Loaded event, tagged with "mode", goes to the caller directly
                        // rather than through the helper, and precedes r(activity).
                        if(instance.g()){
                            listener.onEvent(
                                InterstitialAdEvent.Loaded,
                                buildParams(
                                    "mode" to "["+placementId+"@"+typeName+"] : preload",
                                ));

                            // this.activity is read again here instead of reusing the activity
                            // seen in onInitialize.
                            instance.r(this.activity);
                        }else {
                            Log.d(TAG, "showInterstitialAd: auto reload interstitial ad")
                            // Clears the wrapper registered above, giving "not ready" as the
                            // reason, before i() is called and the Error below is sent.
                            helper.clearListener("not ready")
                            instance.i();

                            listener.onEvent(
                                InterstitialAdEvent.Error,
                                buildParams(
                                    "message" to "["+placementId+"@"+typeName+"] : interstitial ad is NOT ready!",
                                )
                            )
                        }
                    }
                    else {
                        // Registration was refused, so the Error goes through
                        // reportEventToListener; this map uses key "error" where the listener's
                        // null-instance paths use "message".
                        helper.reportEventToListener(
                            listener,
                            InterstitialAdEvent.Error,
                            buildParams(
                                "error" to "["+placementId+"@"+typeName+"] : listen with error",
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "TopOnInterstitialAdBase"
    }
}
