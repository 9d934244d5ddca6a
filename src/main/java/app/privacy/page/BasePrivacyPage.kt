/*
 * Keeps the activity and root view passed to bind, which later getActivity calls depend on. Accept
 * and reject do nothing unless a subclass overrides them.
 */
package app.privacy.page

import android.view.View
import androidx.fragment.app.FragmentActivity

abstract class BasePrivacyPage : PrivacyPage{
    private var hostActivity: FragmentActivity? = null
        
    /** 获取页面的根View */
    var view: View? = null
        private set
        
    override fun bind(activity: FragmentActivity, view: View) {
        this.hostActivity = activity
        this.view = view
    }

    /** 获取Activity */
    override fun getActivity(): FragmentActivity? = hostActivity

    override fun onAccept() {}

    override fun onReject() {}
}
