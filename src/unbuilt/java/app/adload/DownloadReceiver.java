/*
 * Receives the download-start, download-end and install-success broadcasts. It reads the offer id
 * from the receiver_extra_offer_id extra and forwards it to the DownloadTracker singleton.
 */
package app.adload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DownloadReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored. Any action other than the three constants falls
        // through the switch and has no effect.
        if (action == null) return;

        String offerId = intent.getStringExtra("receiver_extra_offer_id");
        switch (action) {
            case ACTION_APP_DOWNLOAD_START:
                // The application context is passed, so a singleton first created here keeps the
                // long-lived context.
                DownloadTracker.getInstance(context.getApplicationContext()).onDownloadStart(offerId);
                break;
            case ACTION_APP_DOWNLOAD_END:
                DownloadTracker.getInstance(context.getApplicationContext()).onDownloadEnd(offerId);
                break;
            case ACTION_APK_INSTALL_SUCCESSFUL:
                DownloadTracker.getInstance(context.getApplicationContext()).onInstalled(offerId);
                break;
        }
    }

    /**
     * 广播code
     */

    public static final String ACTION_APP_DOWNLOAD_START = "action_apk_download_start";
    public static final String ACTION_APP_DOWNLOAD_END = "action_apk_download_end";
    public static final String ACTION_APK_INSTALL_SUCCESSFUL = "action_apk_install_successful";
}
