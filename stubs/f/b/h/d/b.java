// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Rewarded video listener.
package f.b.h.d;

public interface b {
    /** Load failed. */
    void a(f.b.d.c.p error);

    /** Play ended. */
    void b(f.b.d.c.b info);

    /** Closed. */
    void c(f.b.d.c.b info);

    /** Reward. */
    void d(f.b.d.c.b info);

    /** Clicked. */
    void e(f.b.d.c.b info);

    /** Play started. */
    void f(f.b.d.c.b info);

    /** Play failed. */
    void g(f.b.d.c.p error, f.b.d.c.b info);

    /** Loaded. */
    void h();
}
