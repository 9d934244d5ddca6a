package app.privacy.page

/**
 * 字符串资源变量
 * @param resId 字符串资源ID
 * @param defaultValue 默认值, 默认为空
 */
class StringResourceValue(
    private val resId: Int,
    private val defaultValue: String = ""
) : TemplatePage.TemplateVariable{
    override fun resolve(page: TemplatePage): String {
        // Falls back to defaultValue while the page has no activity.
        return page.getActivity()?.getString(resId) ?: defaultValue
    }
}
