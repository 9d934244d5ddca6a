// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Request info of a mediated network, used as the splash fallback request.
package f.b.d.c;

public class k_2 {
    private final String networkName;
    private final String ids;
    private String adSourceId = "";

    protected k_2(String networkName, String ids) {
        this.networkName = networkName;
        this.ids = ids;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId == null ? "" : adSourceId;
    }

    @Override
    public String toString() {
        return networkName + "RequestInfo{" + ids + ", adSourceId=" + adSourceId + "}";
    }
}
