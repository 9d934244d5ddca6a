/*
 * Base for an ad request bound to a context and a placement. Subclasses supply start and cancel.
 * The two checks return an error with code 30001 for a missing context, offer, bid id or placement
 * id, and return null when everything is present.
 */
package app.adload;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.d.h_2;

import app.adload.error.AdError;
import app.adload.error.AdErrors;
import app.core.common.AdPlacement;

public abstract class AdRequest {
    public Context context;
    /**
     * The constructor does not set this, so checkOffer reports no fill until a subclass assigns
     * it.
     */
    public h_2 offer;
    public AdPlacement placement;

    public AdRequest(Context context, AdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    public abstract void start();

    public abstract void cancel();

    public final AdError checkOffer() {
        if (context == null) return AdErrors.create("30001", "context = null!");
        if (offer == null)
            return AdErrors.create("30001", "No fill, offer = null!");
        return null;
    }

    public final AdError checkPlacement() {
        if (placement == null || TextUtils.isEmpty(placement.bidId) || TextUtils.isEmpty(placement.placementId)) {
            return AdErrors.create("30001", "bidid\u3001placementid can not be null!");
        }
        return null;
    }
}
