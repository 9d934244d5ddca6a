/*
 * Reconciles an offer's own settings with the placement's settings object, and copies an
 * AdConfig's two values into a settings object.
 */
package app.adload;

import com.anythink.core.common.d.f_2;
import com.anythink.core.common.d.h_2;
import com.anythink.core.common.d.m;

import app.adload.AdConfig;
import app.core.common.AdPlacement;

public final class OfferSettings {

    public final static void mergeOffer(AdPlacement placement, h_2 offer) {
        if (placement == null || offer == null) return;

        m ofSt = placement.offerInfo;
        if (ofSt == null) return;

        // If the offer carries settings, three values are copied from the placement's settings
        // into them, and they then replace the placement's settings. Otherwise the offer adopts
        // the placement's settings object.
        f_2 offerSetting = offer.a();
        if (offerSetting != null) {
            offerSetting.j(ofSt.o());
            offerSetting.k(ofSt.p());
            offerSetting.f(placement.offerInfo.k());
            placement.offerInfo = offerSetting;
            return;
        }
        offer.a(placement.offerInfo);

    }

    public final static void applySettings(f_2 settings, AdConfig config) {
        // A null settings object or config leaves everything unchanged.
        if (settings == null || config == null) return;
        settings.j(config.getPrimaryValue());
        settings.k(config.getSecondaryValue());
    }
}
