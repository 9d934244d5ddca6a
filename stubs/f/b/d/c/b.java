// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Ad info handed to the callbacks.
package f.b.d.c;

public class b {
    public b(String placementId) {
    }
}
