// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Image view of a native ad: it keeps the image URL; it fetches and draws nothing.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    private String imageUrl;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new URL drops the image shown for the previous one. */
    public void setImage(String url) {
        if (url == null ? imageUrl != null : !url.equals(imageUrl)) {
            setImageDrawable(null);
        }
        imageUrl = url;
    }
}
