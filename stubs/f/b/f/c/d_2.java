// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Native ad event listener.
package f.b.f.c;

import com.anythink.nativead.api.ATNativeAdView;

public interface d_2 {
    /** Video progress. */
    void a(ATNativeAdView view, int progress);

    /** Video ended. */
    void b(ATNativeAdView view);

    /** Clicked. */
    void e(ATNativeAdView view, f.b.d.c.b info);

    /** Video started. */
    void f(ATNativeAdView view);

    /** Impression. */
    void g(ATNativeAdView view, f.b.d.c.b info);
}
