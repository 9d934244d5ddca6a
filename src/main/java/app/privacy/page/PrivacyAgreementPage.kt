/*
 * Linked HTML page preset with the user agreement title resource and asset path.
 */
package app.privacy.page

import com.vallatra.gzyr.wz.R

/**用户协议页面*/
class PrivacyAgreementPage : LinkedHtmlPage(){
    
    init {
        titleResId = R.string.oppo_user_protocol
        assetPath = "sg/privacy/agreement.html"
    }
}
