// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Interstitial listener.
package f.b.e.d;

public interface b {
    /** Video started. */
    void a(f.b.d.c.b info);

    /** Video ended. */
    void b(f.b.d.c.b info);

    /** Video error. */
    void c(f.b.d.c.p error);

    /** Closed. */
    void d(f.b.d.c.b info);

    /** Load failed. */
    void e(f.b.d.c.p error);

    /** Shown. */
    void f(f.b.d.c.b info);

    /** Loaded. */
    void g();

    /** Clicked. */
    void h(f.b.d.c.b info);
}
