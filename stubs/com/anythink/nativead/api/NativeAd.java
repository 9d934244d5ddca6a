// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// One loaded native ad: rendered through the renderer it is given, then prepared for clicks.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import f.b.d.c.MainPost;

public class NativeAd {
    private final f.b.d.c.b info;
    private final f.b.f.f.b.a data;
    private f.b.f.c.d_2 eventListener;
    private f.b.f.c.c_2 dislikeListener;
    private final List<View> clickViews = new ArrayList<>();
    private View closeView;

    NativeAd(String placementId, f.b.f.f.b.a data) {
        this.info = new f.b.d.c.b(placementId);
        this.data = data;
    }

    public void setNativeEventListener(f.b.f.c.d_2 listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(f.b.f.c.c_2 listener) {
        dislikeListener = listener;
    }

    /** Call on the main thread: the renderer's view goes into the container and is filled with the ad. */
    public void renderAdView(ATNativeAdView container, f.b.f.c.b<f.b.f.f.b.a> renderer) {
        View adView = renderer.a(container.getContext(), 0);
        container.removeAllViews();
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
        renderer.b(adView, data);
    }

    /**
     * Call on the main thread after renderAdView: the click views answer clicks, a close button is
     * added (at closeParams, or the top end corner) and the impression is answered.
     */
    public void prepare(ATNativeAdView container, List<View> clickViewList, FrameLayout.LayoutParams closeParams) {
        clear(container);
        if (clickViewList != null) {
            for (View view : clickViewList) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.e(container, info);
                    }
                });
                clickViews.add(view);
            }
        }
        TextView close = new TextView(container.getContext());
        close.setText("\u00d7");
        close.setOnClickListener(v -> {
            if (dislikeListener != null) {
                dislikeListener.a(container, info);
            }
        });
        container.addView(close, closeParams != null ? closeParams
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        closeView = close;
        MainPost.post(() -> {
            if (eventListener != null) {
                eventListener.g(container, info);
            }
        });
    }

    /** Undoes prepare: the click views stop answering and the close button goes. */
    public void clear(ATNativeAdView container) {
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
        if (closeView != null) {
            container.removeView(closeView);
            closeView = null;
        }
    }
}
