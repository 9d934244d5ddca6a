/*
 * Loads a page's title from a string resource and its body from an asset file. Both pass through
 * the inherited template transform, and the body is then turned into displayable text by the
 * overridable toSpannable. Both reads need a bound activity: without one the body is empty and the
 * title is transformed from an empty string.
 */
package app.privacy.page

import android.text.SpannableStringBuilder
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/** Asset HTML 页面 */
open class AssetHtmlPage : TemplatePage() {
    
    /** 获取页面标题的资源ID */
    var titleResId: Int = 0
    
    /**
     * asset 路径
     * 例如：sg/privacy/main.html
     */
    var assetPath: String = ""

    /**
     * 读取asset文本内容, 各行直接拼接
     * @return 文本内容, 如果读取失败或者没有这个资源, 返回空字符串
     */
    private fun readAssetText() : String {
        try {
            val activity = getActivity() ?: return ""
            val stream = activity.assets.open(assetPath)

            BufferedReader(InputStreamReader(stream)).use { reader ->
                val termsString = StringBuilder()
                while (true) {
                    // readLine strips line terminators and nothing is put back, so asset lines "a"
                    // and "b" join as "ab".
                    val line = reader.readLine() ?: break
                    termsString.append(line)
                }
                return termsString.toString()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached only after an IOException was caught, for example when no asset exists at
        // assetPath.
        return ""
    }
    
    /**
     * 获取字符串资源
     * @param resourceId 字符串资源ID
     * @return 字符串资源, 如果获取不到返回空字符串
     */
    private fun getResourceString(resourceId: Int): String {
        return getActivity()?.resources?.getString(resourceId) ?: ""
    }
    
    override fun getTitle(): String {
        val title = getResourceString(titleResId)
        return transform(title)
    }
    
    override fun buildContent(): SpannableStringBuilder {
        // Placeholders are replaced before toSpannable runs, so a subclass that parses the text
        // sees the resolved values.
        val content = readAssetText()
        return toSpannable(transform(content))
    }
    
    /**
     * 转换为可显示文本,
     * @return 文本内容
     */
    open fun toSpannable(inputContent: String)
           = SpannableStringBuilder(inputContent)
    
}
