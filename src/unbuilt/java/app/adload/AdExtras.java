/*
 * Groups the string keys for extras that carry scenario, ad format, placement, request, event,
 * end-card, offer and offer-setting data.
 */
package app.adload;

public final class AdExtras {
    public static final class ExtraKeys {
        public static final String scenario = "extra_scenario";//Scenes
        public static final String adFormat = "extra_ad_format";//ad format
        public static final String placementId = "extra_placement_id";//placement id
        public static final String requestId = "extra_request_id";
        public static final String eventId = "extra_event_id";
        /**
         * Key for the flag that tells whether the end card is shown.
         */
        public static final String showEndCard = "extra_is_show_end_card";
        public static final String offerAd = "extra_offer_ad";
        public static final String offerId = "extra_offer_id";//offer id
        public static final String offerSetting = "extra_offer_setting";
    }
}
