package app.privacy.page2

import app.privacy.page.PrivacyPage

/**
 * Shows something, given the page the action is triggered from.
 */
abstract class PageAction {
    abstract fun show(pageFrom: PrivacyPage)
}
