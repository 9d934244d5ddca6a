// Stand-in for the UMeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Two platforms only; UMeng's SHARE_MEDIA has many more.
     */
    QQ,
    WEIXIN
}
