/*
 * Template variable that gives the same fixed string for any page.
 */
package app.privacy.page

/**
 * 固定文本变量
 * @param value 固定文本
 */
class PlainTextValue(private val value: String) : TemplatePage.TemplateVariable{
    override fun resolve(page: TemplatePage): String {
        return value
    }
}
