// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Native ad data handed to the renderer.
package f.b.f.f.b;

import android.view.View;

public class a {
    private final String title;
    private final String descriptionText;
    private final String callToActionText;
    private final String adFrom;
    private final String iconImageUrl;
    private final String mainImageUrl;
    private final String adChoiceIconUrl;

    public a(String title, String descriptionText, String callToActionText, String adFrom,
             String iconImageUrl, String mainImageUrl, String adChoiceIconUrl) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.callToActionText = callToActionText;
        this.adFrom = adFrom;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    /** Only video ads of a network carry a media view; this ad is a picture ad. */
    public View getAdMediaView(Object... args) {
        return null;
    }

    /** Express ads are drawn by the network; this ad is rendered by the app's renderer. */
    public boolean isNativeExpress() {
        return false;
    }

    /** Only a network's own icon view; this ad gives its icon as a URL. */
    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getAdFrom() {
        return adFrom;
    }
}
