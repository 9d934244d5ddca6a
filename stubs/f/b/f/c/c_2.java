// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Native ad close (dislike) listener.
package f.b.f.c;

import com.anythink.nativead.api.ATNativeAdView;

public interface c_2 {
    /** Close button clicked. */
    void a(ATNativeAdView view, f.b.d.c.b info);
}
