// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMWeb): a web page to share.
package com.umeng.socialize.media;

public class UMWeb {
    private String title;
    private String description;

    /**
     * The URL is dropped here; UMeng's UMWeb keeps it.
     */
    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
