// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Ad info handed to the callbacks.
package f.b.d.c;

public class b {
    private final String placementId;

    public b(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + "}";
    }
}
