// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
package com.anythink.network.gdt;

public class GDTATRequestInfo extends f.b.d.c.k_2 {
    /**
     * The ids are dropped here; the ad SDK's class keeps them.
     */
    public GDTATRequestInfo(String appId, String unitId) {
    }
}
