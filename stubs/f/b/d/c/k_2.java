// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Request info of a mediated network, used as the splash fallback request.
package f.b.d.c;

public class k_2 {
    public void setAdSourceId(String adSourceId) {
    }
}
