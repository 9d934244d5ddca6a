/*
 * Callbacks a banner ad delivers when it loads, is clicked or closes.
 */
package app.banner;

public interface BannerEventListener {
    void onAdLoaded();
    void onAdClicked();
    void onAdClosed();
}
