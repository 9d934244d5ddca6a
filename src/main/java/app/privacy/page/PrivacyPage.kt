package app.privacy.page

import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Contract for one privacy page. Call bind first, because the title and content may need the bound
 * activity.
 */
interface PrivacyPage {
    /**
     * 绑定Page的activity和view
     * @param activity activity
     * @param view view
     */
    fun bind(activity: FragmentActivity, view: View)
    
    /** 获取Page的activity */
    fun getActivity(): FragmentActivity?

    /**
     * 页面标题
     * @return 标题
     */
    fun getTitle(): String
    
    /**
     * 构建页面内容
     * @return 文本内容
     */
    fun buildContent(): SpannableStringBuilder
    
    /** 接受 */
    fun onAccept()
    
    /** 拒绝 */
    fun onReject()
}
