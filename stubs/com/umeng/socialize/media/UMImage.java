// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMImage): an image given by URL or path.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * Keeps nothing here; UMeng's UMImage keeps the image.
     */
    public UMImage(Context context, String imageUrl) {
    }
}
