// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Splash listener.
package f.b.j.d;

public interface b {
    void onAdLoaded();

    /** Clicked. */
    void a(f.b.d.c.b info);

    /** Shown. */
    void b(f.b.d.c.b info);

    /** Failed: no ad. */
    void c(f.b.d.c.p error);

    /** Dismissed. */
    void d(f.b.d.c.b info);

    /** Time left on the splash, in milliseconds. */
    void onAdTick(long millisLeft);
}
