/*
 * Loads a video offer for the request's placement and shows it in an activity, relaying load and
 * display events to one caller-set listener. start asks the offer manager to load and keeps the
 * offer it returns, and isReady falls back to the manager's cached offer. showAd checks the offer,
 * registers a forwarding listener in the shared registry under a fresh key, and passes that key
 * with the offer to the activity. The offer field is shared state: a show, a failure or cancel
 * clears it, so another load or cache lookup is needed before the next show.
 */
package com.anythink.basead.video;

import android.content.Context;

import com.anythink.basead.registry.ListenerRegistry;
import com.anythink.basead.registry.ListenerRegistry.AdEventListener;
import com.anythink.basead.ui.BaseAdActivity;
import com.anythink.core.common.data.Offer;

import app.ad.core.common.AdModels.RequestInfo;
import app.ad.core.common.util.LogUtil;
import app.ad.load.AdComponents.AdConfig;
import app.ad.load.AdComponents.AdConfig.OfferManager;
import app.ad.load.AdComponents.AdRequest;
import app.ad.load.AdComponents.OfferSettings;
import app.ad.load.listener.VideoAdListener;
import app.ad.load.model.AdError;
import app.ad.load.model.AdErrors;
import app.ad.load.model.AdShowParams;
import app.ad.load.offer.OfferUtils.OfferValidator;

import java.util.Map;

public class VideoAdController extends AdRequest {

    public static final String TAG = "";

    /**
     * Null after cancel, which silences later callbacks, including those of a display already
     * under way, because the proxy reads this field when each event arrives.
     */
    private VideoAdListener listener; // ad event listener
    private AdConfig adListener;

    public VideoAdController(Context context, RequestInfo reqInfo) {
        super(context, reqInfo);
    }

    @Override
    public final void start() {
        try {
            // A placement problem is reported straight to the listener and no load is attempted.
            AdError error = checkPlacement();
            if (error != null) {
                if (listener != null) {
                    listener.onAdLoadFailed(error);
                }
                return;
            }

            OfferManager.getInstance(context).loadOffer(placement, new OfferManager.OfferLoadListener() {
                @Override
                public final void onLoaded(Offer offer_) {
                    // Storing the offer here lets isReady and showAd use it without another
                    // lookup.
                    offer = offer_;
                    if (listener != null) {
                        listener.onAdCacheLoaded();
                    }
                }

                @Override
                public final void onPrepared() {
                    if (listener != null) {
                        listener.onAdDataLoaded();
                    }
                }

                @Override
                public final void onFailed(AdError error_) {
                    if (listener != null) {
                        listener.onAdLoadFailed(error_);
                    }
                }
            });

        } catch (Throwable t) {
            // Any throw while starting, including from checkPlacement, becomes a load failure
            // built from the exception message.
            t.printStackTrace();
            if (listener != null) {
                listener.onAdLoadFailed(AdErrors.create(
                        "", t.getMessage()));
            }
        }
    }

    @Override
    public final void cancel() {
        // Later events are ignored because every forwarding site checks the listener for null.
        offer = null;
        listener = null;
    }

    public final void setAdListener(AdConfig adListener_) {
        adListener = adListener_;
        // Also pushes the config into the shared offer settings for this placement id, so
        // placement must be non-null here.
        OfferSettings.instance.applySettings(placement.placementId, adListener_);
    }

    /**
     * Set this before start or showAd, or their events are dropped silently.
     */
    public final void setListener(VideoAdListener listener_) {
        listener = listener_;
    }

    public final void showAd(Map<String, Object> options) {
        try {
            AdError error = checkOffer();
            if (error != null) {
                if (listener != null) {
                    listener.onVideoShowFailed(error);
                }
                // Discarding the failed offer makes isReady consult the cache again.
                offer = null;
                return;
            }

            // Both options are required: options without extra_scenario or with a missing or
            // non-Integer extra_orientation throw, and the catch below turns that into a show
            // failure.
            String scenario_ = options.get("extra_scenario").toString();

            int orientation_ = (Integer) options.get("extra_orientation");

            // Joins placement key, offer id and current millis: key "p1", offer "o9" at time 1700
            // give "p1o91700", so repeated shows of one offer get different keys unless they fall
            // in the same millisecond.
            final String key_ = placement.placementKey +
                    offer.getOfferId() +
                    System.currentTimeMillis();

            // The proxy reads the controller's listener field on every event rather than capturing
            // it, so a later setListener or cancel takes effect mid-display.
            AdEventListener proxyListener = new AdEventListener() {
                @Override
                public final void onAdShow() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    // Clearing the offer once shown forces isReady to fetch a fresh cached offer
                    // for the next show.
                    offer = null;
                }

                @Override
                public final void onVideoAdPlayStart() {
                    if (listener != null) {
                        listener.onVideoAdPlayStart();
                    }
                }

                @Override
                public final void onVideoAdPlayEnd() {
                    if (listener != null) {
                        listener.onVideoAdPlayEnd();
                    }
                }

                @Override
                public final void onVideoAdSkipped() {
                }

                @Override
                public final void onAdClosed() {
                    LogUtil.log(TAG, "onClose.......");
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    // Removing the entry on close or show failure stops the registry from keeping
                    // one proxy per finished display.
                    ListenerRegistry.getInstance().removeListener(key_);
                }

                @Override
                public final void onAdClick() {
                    LogUtil.log(TAG, "onClick.......");
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public final void onVideoShowFailed(AdError error) {
                    if (listener != null) {
                        listener.onVideoShowFailed(error);
                    }
                    offer = null;
                    ListenerRegistry.getInstance().removeListener(key_);
                }
            };

            // Registered before the activity starts, so the key passed as requestId already
            // resolves to this proxy.
            ListenerRegistry.getInstance().putListener(key_, proxyListener);

            AdShowParams adShowParams = new AdShowParams();
            adShowParams.offer = offer;
            adShowParams.requestId = key_;
            adShowParams.type = 3;
            adShowParams.placementId = placement.placementId;
            adShowParams.orientation = orientation_;
            adShowParams.placementKey = placement.placementKey;
            adShowParams.appKey = placement.appKey;
            adShowParams.scenario = scenario_;
            BaseAdActivity.start(context, adShowParams);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions here, such as a missing option, are reported as a show failure and the
            // offer is dropped.
            if (listener != null) {
                listener.onVideoShowFailed(AdErrors.create(
                        "", e.getMessage()));
            }
            offer = null;
        }
    }

    public final boolean isReady() {
        // With no offer held, keeps whatever the cache returns; readiness then also needs the
        // validator to accept that offer for this placement id.
        if (offer == null) {
            offer = OfferManager.getInstance(context)
                    .getCachedOffer(placement);
        }

        return offer != null &&
                OfferValidator.isValid(offer, placement.placementId);
    }
}
