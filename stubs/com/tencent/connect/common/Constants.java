// Stand-in for the Tencent QQ open SDK (com.tencent.connect.common.Constants): request codes.
package com.tencent.connect.common;

public class Constants {
    /** Request code of the QQ login Activity result. */
    public static final int REQUEST_LOGIN = 11101;
}
