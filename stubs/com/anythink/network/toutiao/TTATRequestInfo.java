// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
package com.anythink.network.toutiao;

public class TTATRequestInfo extends f.b.d.c.k_2 {
    /**
     * The ids are dropped here; the ad SDK's class keeps them.
     */
    public TTATRequestInfo(String appId, String slotId, boolean template) {
    }
}
