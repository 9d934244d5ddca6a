package app.privacy.page

import com.vallatra.gzyr.wz.R

/**隐私政策页面*/
class PrivacyTextPage : LinkedHtmlPage(){
    
    init {
        titleResId = R.string.oppo_privacy_polices
        // The path is relative to the assets folder. It is read only once bind has supplied an
        // activity.
        assetPath = "sg/privacy/privacy.html"
    }
}
