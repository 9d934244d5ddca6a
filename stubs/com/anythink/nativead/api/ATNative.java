// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Native ad loader: makeAdRequest() answers loaded (or failed on an empty placement id);
// getNativeAd() hands out the loaded ad once.
package com.anythink.nativead.api;

import android.content.Context;

import f.b.d.c.MainPost;

public class ATNative {
    private final String placementId;
    private final f.b.f.c.e_2 listener;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, f.b.f.c.e_2 listener) {
        this.placementId = placementId == null ? "" : placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        MainPost.post(() -> {
            f.b.d.c.p error = MainPost.checkPlacement(placementId);
            if (error != null) {
                if (listener != null) {
                    listener.d(error);
                }
                return;
            }
            // No network is asked: the ad carries only what is known here, its placement id.
            NativeAd ad = new NativeAd(placementId,
                    new f.b.f.f.b.a(placementId, null, null, null, null, null, null));
            synchronized (this) {
                loadedAd = ad;
            }
            if (listener != null) {
                listener.c();
            }
        });
    }

    public synchronized NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
