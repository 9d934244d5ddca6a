// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Banner listener.
package f.b.a.d;

public interface a {
    /** Auto refresh failed. */
    void a(f.b.d.c.p error);

    /** Auto refreshed. */
    void b(f.b.d.c.b info);

    /** Load failed. */
    void c(f.b.d.c.p error);

    /** Shown. */
    void d(f.b.d.c.b info);

    /** Clicked. */
    void e(f.b.d.c.b info);

    /** Closed. */
    void f(f.b.d.c.b info);

    /** Loaded. */
    void g();
}
