// Stand-in for the UMeng share SDK (com.umeng.socialize.PlatformConfig): keeps the platform keys.
package com.umeng.socialize;

public class PlatformConfig {
    public static String qqAppId;
    public static String weixinAppId;
    public static String weixinAppSecret;

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
    }

    /**
     * Ignored here; UMeng's PlatformConfig keeps this authority.
     */
    public static void setQQFileProvider(String authority) {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
