/*
 * Main consent page whose HTML links "#privacy" and "#agreement" open sub-pages. The user's accept
 * or reject goes to the consent listener as true or false.
 */
package app.privacy.page

import com.vallatra.gzyr.wz.R

/** 隐私政策主页面*/
class PrivacyPolicyPage : LinkedHtmlPage(){
    private var listener: ConsentListener? = null
    
    init{
        titleResId = R.string.oppo_user_protocol_and_privacy_policy
        assetPath = "sg/privacy/main.html"

        val privacyAction = PrivacyPageAction().apply {
            page = PrivacyTextPage().apply {//隐私政策
                // The sub-page runs this page's transform after its own. %appName% and %mailTo% in
                // the sub-page text are therefore filled from this page's variables, resolved
                // against this page's bound activity.
                addTransformer(this@PrivacyPolicyPage)
            }
        }
        registerLink("#privacy", privacyAction)
        
        val agreementAction = PrivacyPageAction().apply {
            page = PrivacyAgreementPage().apply {//用户协议
                addTransformer(this@PrivacyPolicyPage)
            }
        }
        registerLink("#agreement", agreementAction)

        // Resolved on each transform, so %appName% takes the string from whichever activity is
        // bound at that time.
        putVariable("appName", StringResourceValue(R.string.app_name))
        putVariable("mailTo", StringResourceValue(R.string.oppo_privacy_polices_mail_to))
    }
    
    override fun onAccept() {
        super.onAccept()
        // If no listener has been set, the result is dropped.
        listener?.onConsent(true)
    }

    override fun onReject() {
        super.onReject()
        listener?.onConsent(false)
    }
    
    fun setConsentListener(listener: ConsentListener) {
        this.listener = listener
    }

    interface ConsentListener{
        fun onConsent(isAccepted: Boolean)
    }
}
