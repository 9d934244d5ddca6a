/*
 * Tests the privacy dialog opened by the page's showPrivacy call. The policy dialog's link spans
 * each open another PrivacyDialog, clicking Pd in each closes them all, and recreating the
 * activity leaves no dialog behind. The last test measures the inflated layout alone and checks
 * that the text area's height is capped at half the screen. view(id) finds a TextView in a
 * fragment's dialog.
 */
package com.evdetia.gameshell.ui.privacy

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.evdetia.gameshell.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class PrivacyDialogTest {

    private fun DialogFragment.view(id: Int) = requireDialog().findViewById<TextView>(id)

    @Test
    fun showPrivacyOpensThePolicyWhoseLinksOpenTheTwoPagesAndConfirmCloses() {
        val host = ShellHost().start()
        // The page's calls arrive on the WebView's bridge thread, not the main thread.
        thread { host.send("Android", "showPrivacy") }.join()
        host.settle()
        val fragments = (host.activity as FragmentActivity).supportFragmentManager
        // single() fails if the call opened no fragment or more than one.
        val policy = fragments.fragments.single() as PrivacyDialog
        assertEquals("User Agreement and Privacy Policy", policy.view(R.id.V9).text.toString())
        val content = policy.view(R.id.K2)
        assertTrue(content.text.toString(), content.text.startsWith("Welcome to Game Shell.") && "Questions: support@example.com" in content.text)
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).forEach { it.onClick(content) }
        host.settle()
        val pages = fragments.fragments.map { it as PrivacyDialog }
        // A set is compared, so the order of the fragments does not matter.
        assertEquals(setOf("User Agreement and Privacy Policy", "User Agreement", "Privacy Policy"), pages.map { it.view(R.id.V9).text.toString() }.toSet())
        assertTrue(pages.map { it.view(R.id.K2).text.toString() }.any { it.startsWith("Game Shell Privacy Policy") })
        // Clicking Pd in each dialog closes it, and after settling no fragment remains.
        pages.forEach { it.view(R.id.Pd).performClick() }
        host.settle()
        assertEquals(0, fragments.fragments.size)
    }

    @Test
    fun aPolicyShownWhenTheActivityIsRecreatedCloses() {
        val host = ShellHost().start()
        thread { host.send("Android", "showPrivacy") }.join()
        host.settle()
        // FragmentManager restores shown dialogs on recreate by default, yet none is expected to
        // remain here.
        host.controller.recreate()
        host.settle()
        assertEquals(0, (host.activity as FragmentActivity).supportFragmentManager.fragments.size)
    }

    @Test
    fun privacyTextIsCappedAtHalfTheScreenHeight() {
        // A plain FragmentActivity is enough, since only the inflated layout n1 is measured.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val scroll = activity.layoutInflater.inflate(R.layout.n1, null).findViewById<TextView>(R.id.K2).parent as View
        (scroll.findViewById<TextView>(R.id.K2)).text = "line\n".repeat(500)
        val screen = activity.resources.displayMetrics.heightPixels
        // Width is exactly 600 px and height is at most the screen, so the cap is the only
        // remaining limit; an 800 px screen gives 400, and integer division rounds an odd height
        // down.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST))
        assertEquals(screen / 2, scroll.measuredHeight)
    }
}
