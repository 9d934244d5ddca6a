/*
 * Keeps a process-wide map from offer id to offer and turns download broadcasts into reported
 * events. Start and end report codes 15 and 16 and leave the entry in place. Install reports 17,
 * removes the entry, and unregisters the receiver once the map is empty. An offer must be added
 * with putOffer before its broadcasts arrive, or its events are dropped.
 */
package app.adload;

import android.content.Context;
import android.content.IntentFilter;

import com.anythink.core.common.d.h_2;

import app.adload.common.OfferEventReporter;

import java.util.concurrent.ConcurrentHashMap;

public final class DownloadTracker {
    /**
     * The first getInstance call creates this, and every later caller shares the context passed in
     * that first call.
     */
    private static DownloadTracker instance;
    private Context context;
    private ConcurrentHashMap<String, h_2> offers;

    public DownloadReceiver receiver;

    private DownloadTracker(Context context) {
        this.context = context;
        offers = new ConcurrentHashMap<>();
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final void registerReceiver() {
        if (context == null) return;
        // Registering again while a receiver is held does nothing, so repeated calls install only
        // one receiver.
        if (receiver == null) {
            receiver = new DownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadReceiver.ACTION_APP_DOWNLOAD_START);
            intentFilter.addAction(DownloadReceiver.ACTION_APP_DOWNLOAD_END);
            intentFilter.addAction(DownloadReceiver.ACTION_APK_INSTALL_SUCCESSFUL);
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public final void onInstalled(String offerId) {
        h_2 offer = offers.remove(offerId);
        if (offer != null) {
            OfferEventReporter.report(17, offer);
        }
        // This runs even for an unknown id, so any install broadcast that leaves the map empty
        // unregisters the receiver. After that, registerReceiver must be called again before
        // further events are received.
        if (offers.size() == 0) unregisterReceiver();
    }

    public final void onDownloadStart(String offerId) {
        h_2 offer = offers.get(offerId);
        if (offer != null) {
            OfferEventReporter.report(15, offer);
        }
    }

    public final void onDownloadEnd(String offerId) {
        h_2 offer = offers.get(offerId);
        if (offer != null) {
            OfferEventReporter.report(16, offer);
        }
    }

    public final void putOffer(String offerId, h_2 offer) {
        offers.put(offerId, offer);
    }

    public static synchronized DownloadTracker getInstance(Context context) {
        if (instance == null) instance = new DownloadTracker(context);
        return instance;
    }
}
