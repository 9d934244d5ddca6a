/*
 * Base type for actions that display something for a given PrivacyPage.
 */
package app.privacy.page

abstract class PageAction {
    abstract fun show(pageFrom: PrivacyPage)
}
