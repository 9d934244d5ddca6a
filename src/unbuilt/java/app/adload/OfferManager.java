/*
 * Loads an offer for a placement. It prefers an offer cached as JSON in preferences under the
 * placement id, and otherwise starts a network fetch through OfferFetcher with an
 * OfferLoadCallback. A cached offer triggers onPrepared and then the save step,
 * OfferStore.saveOffer. The save callback clears the in-progress flag for the placement and
 * reports onLoaded or onFailed. The flag map keyed by bid id plus placement id rejects a second
 * load while one is running. dispatchOffer exposes the save step outside the class.
 */
package app.adload;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.d.h_2;

import app.adload.common.OfferStore;
import app.adload.common.OfferStoreEvents;
import app.adload.error.AdError;
import app.adload.error.AdErrors;
import app.adload.network.OfferFetcher;
import app.core.common.AdPlacement;
import app.core.common.SdkInitializer;
import app.core.common.util.PrefsStore;

import app.adload.OfferParser;
import app.adload.OfferSettings;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class OfferManager {
    /**
     * In-progress flags keyed by bid id concatenated with placement id. A flag is true while a
     * load runs, and the save callbacks set it back to false. For example, bid "b1" and placement
     * "p1" use the key "b1p1".
     */
    public ConcurrentHashMap<String, Boolean> loadingStates;
    private static OfferManager instance;

    private Context appContext;

    /**
     * Stores the application context of the first context passed in, and later getInstance calls
     * reuse it.
     */
    private OfferManager(Context context) {
        appContext = context.getApplicationContext();
        loadingStates = new ConcurrentHashMap<>(3);
    }

    public static synchronized OfferManager getInstance(Context context) {
        if (instance == null) instance = new OfferManager(context);
        return instance;
    }

    public interface OfferLoadListener {
        void onPrepared();

        void onLoaded(h_2 h2);

        void onFailed(AdError e);
    }

    /**
     * Returns null when nothing is cached for the placement id or when the stored text fails to
     * parse, because parse errors are swallowed. A parsed offer has the placement's settings
     * merged in before it is returned.
     */
    public final h_2 getCachedOffer(AdPlacement placement) {
        SdkInitializer.ensureInitialized();
        String offerStr = PrefsStore.getString(appContext, "adx_file", placement.placementId, "");
        if (TextUtils.isEmpty(offerStr)) return null;
        h_2 offer = null;
        try {
            offer = OfferParser.parse(placement.placementId, new JSONObject(offerStr));
        } catch (Throwable ignore) {
        }
        if (offer != null) OfferSettings.mergeOffer(placement, offer);
        return offer;
    }

    private void requestOffer(AdPlacement placement, final OfferLoadListener listener) {
        h_2 offer = null;
        try {
            offer = getCachedOffer(placement);
        } catch (Throwable e) {
        }
        if (offer == null) {
            OfferFetcher fetcher = new OfferFetcher(placement);
            fetcher.fetch(0, new OfferLoadCallback(this, placement, listener));
            return;
        }
        if (listener != null) listener.onPrepared();
        fetchOfferResource(offer, placement, listener);
    }

    private void fetchOfferResource(final h_2 offer, final AdPlacement placement, final OfferLoadListener listener) {
        OfferStore.init();
        // Both outcomes clear the in-progress flag before notifying the listener. A listener can
        // therefore start the next load for the same placement from inside its callback.
        OfferStore.saveOffer(placement.bidId, offer, placement.offerInfo, new OfferStoreEvents.OfferStoreCallback() {
            @Override
            public void onSaved() {
                OfferManager.this.loadingStates.put(placement.bidId + placement.placementId, false);
                if (listener != null) listener.onLoaded(offer);
            }

            @Override
            public void onSaveFailed(AdError e) {
                OfferManager.this.loadingStates.put(placement.bidId + placement.placementId, false);
                if (listener != null) listener.onFailed(e);
            }
        });
    }

    /**
     * Static route into the private save step for code that holds a manager reference.
     */
    public static void dispatchOffer(OfferManager manager, h_2 offer, AdPlacement placement, OfferLoadListener listener) {
        manager.fetchOfferResource(offer, placement, listener);
    }

    public final void loadOffer(final AdPlacement placement, final OfferLoadListener listener) {
        // A second call for the same bid and placement while the first is pending fails at once
        // with code 20005 and does not touch the running load. The flag is set before the cache
        // lookup so that later calls see it.
        if (loadingStates.containsKey(placement.bidId + placement.placementId) && loadingStates.get(placement.bidId + placement.placementId)) {
            listener.onFailed(AdErrors.create("20005", "Offer data is loading."));
            return;
        }
        loadingStates.put(placement.bidId + placement.placementId, true);

        h_2 offer = null;
        try {
            offer = getCachedOffer(placement);
        } catch (Throwable e) {
        }
        // With no cached offer, the fetcher takes over and this method sends no onPrepared. With a
        // cached offer, onPrepared fires before the save starts.
        if (offer == null) {
            OfferFetcher fetcher = new OfferFetcher(placement);
            fetcher.fetch(0, new OfferLoadCallback(this, placement, listener));
            return;
        }
        listener.onPrepared();
        fetchOfferResource(offer, placement, listener);
    }

    /**
     * Static accessor that gives code outside the class the private application context.
     */
    public static Context getContext(OfferManager m) {
        return m.appContext;
    }
}
