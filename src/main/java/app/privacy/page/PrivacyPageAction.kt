/*
 * Shows the page property in a confirm-style PrivacyDialog on the activity of the passed
 * PrivacyPage. Nothing is shown if that activity is null, and page must be assigned first.
 */
package app.privacy.page

import com.evdetia.gameshell.ui.privacy.PrivacyDialog
import com.evdetia.gameshell.ui.privacy.PrivacyDialogStyle

internal class PrivacyPageAction : PageAction() {
    lateinit var page: PrivacyPage

    override fun show(pageFrom: PrivacyPage) {
        pageFrom.getActivity()?.let {
            val dialog = PrivacyDialog(PrivacyDialogStyle.Confirm)

            dialog.showPage(page, it.supportFragmentManager)
        }
    }
}
