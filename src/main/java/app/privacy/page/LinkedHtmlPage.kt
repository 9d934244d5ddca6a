/*
 * Parses the page HTML and makes each link whose href was registered clickable, so a tap shows the
 * page action registered for that href. Unregistered links keep only their URLSpan.
 */
package app.privacy.page

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

open class LinkedHtmlPage : AssetHtmlPage(){
    
    // 保存 HTML 链接对应的操作对象
    private val linkHandlers = LinkedHashMap<String, PageAction>()

    // 为已注册的链接添加点击事件
    override fun toSpannable(inputContent: String): SpannableStringBuilder {
        val spanned: Spanned = Html.fromHtml(inputContent)
        val builder = SpannableStringBuilder(spanned)
        // All URLSpans are collected before any span is added, so the new ClickableSpans are not
        // visited by the loop.
        val urlSpans = builder.getSpans(0, spanned.length, URLSpan::class.java)
        urlSpans.forEach { span ->
            val url: String = span.url
            // Matching is exact on the href string: "#privacy" matches only href="#privacy".
            val pageAction = linkHandlers[url] ?: return@forEach
            // The click span takes the URLSpan's start, end and flags; the URLSpan itself stays on
            // the text.
            builder.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    pageAction.show(this@LinkedHtmlPage)
                }
            }, builder.getSpanStart(span), builder.getSpanEnd(span), builder.getSpanFlags(span))
        }
        return builder
    }
    
    /**
     * 注册到链接
     * @param url 超链接 如："<a href="#yonghuxieyi">《用户协议》</a>" 的 "#yonghuxieyi" 即为url
     * @param action 操作对象
     */
    fun registerLink(url: String, action : PageAction){
        // Registering the same url again replaces the earlier action.
        linkHandlers.put(url, action)
    }
}
