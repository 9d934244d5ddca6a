// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Native ad load listener.
package f.b.f.c;

public interface e_2 {
    /** Loaded. */
    void c();

    /** Load failed. */
    void d(f.b.d.c.p error);
}
