/*
 * Handles the network response for one offer request that `OfferManager` sends when the cache has
 * no usable offer. On success it parses the response JSON into an offer, merges the placement
 * settings, reports an event, caches the raw response under the placement id, calls `onPrepared`,
 * and hands off to the manager's save step. A parse error, network failure or cancel clears the
 * loading flag for the bidId plus placementId key and reports error code 30001.
 */
package app.adload;

import com.anythink.core.common.d.h_2;

import app.adload.OfferManager.OfferLoadListener;
import app.adload.common.OfferEventReporter;
import app.adload.error.AdErrors;
import app.core.api.NetworkError;
import app.core.common.AdPlacement;
import app.core.common.ResponseCallback;
import app.core.common.SdkInitializer;
import app.core.common.util.PrefsStore;

import app.adload.OfferParser;
import app.adload.OfferSettings;

import org.json.JSONObject;

/**
 * Holds the manager, placement and listener for one request; the listener may be null, and every
 * listener call checks for that.
 */
public final class OfferLoadCallback implements ResponseCallback {
    public final OfferManager manager;
    public final AdPlacement placement;
    public final OfferLoadListener listener;

    public OfferLoadCallback(OfferManager manager, AdPlacement placement, OfferLoadListener listener) {
        this.manager = manager;
        this.placement = placement;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {
        // The offer stays null if `toString`, JSON parsing or `OfferParser` throws, so any problem
        // with the response takes the failure branch.
        h_2 offer = null;
        try {
            JSONObject obj = new JSONObject(data.toString());
            offer = OfferParser.parse(placement.placementId, obj);
        } catch (Exception e) {
        }
        if (offer == null) {
            // Clearing the flag lets a later `loadOffer` for the same key go ahead instead of
            // failing with 20005.
            manager.loadingStates.put(placement.bidId + placement.placementId, false);
            if (listener != null) listener.onFailed(AdErrors.create("30001", "Offer data parse error."));
            return;
        }
        // Settings are merged before the offer is reported or stored.
        OfferSettings.mergeOffer(placement, offer);
        OfferEventReporter.report(10, offer);
        SdkInitializer.ensureInitialized();
        //cache
        PrefsStore.putString(OfferManager.getContext(manager), "adx_file", placement.placementId, data.toString());
        // onPrepared fires before saving starts; onLoaded or onFailed follows from
        // fetchOfferResource.
        if (listener != null) listener.onPrepared();
        OfferManager.dispatchOffer(manager, offer, placement, listener);
    }

    @Override
    public void onFailure(String code, NetworkError error) {
        // Like a parse failure, both failure paths clear the loading flag and report code 30001;
        // a cancel carries a fixed message.
        manager.loadingStates.put(placement.bidId + placement.placementId, false);
        // The failure code string becomes the error message, and the error code stays 30001.
        if (listener != null) listener.onFailed(AdErrors.create("30001", code));
    }

    @Override
    public void onCancel() {
        manager.loadingStates.put(placement.bidId + placement.placementId, false);
        if (listener != null) listener.onFailed(AdErrors.create("30001", "Cancel Request."));
    }
}
