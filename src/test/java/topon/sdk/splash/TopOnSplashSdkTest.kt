/*
 * Checks when the splash container shows, driving the activity's lifecycle and the main looper's
 * clock by hand. With LaunchCount seeded to 2, the container holds one child at start and is
 * hidden and emptied after 3 seconds. On a first launch it stays empty, and coming back adds a
 * splash only after 15 seconds away, not 14.
 */
package topon.sdk.splash

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.vallatra.gzyr.wz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(FreshProcessRunner::class)
// The cool-down reads System.currentTimeMillis: instrumented, it reads the device's (Robolectric's) clock.
@Config(shadows = [WebViewHost::class], instrumentedPackages = ["app.support.CoolDownHelper"])
class TopOnSplashSdkTest {

    private val ShellHost.splash get() = activity.findViewById<FrameLayout>(R.id.topon_splash_container)

    private fun ShellHost.awayFor(seconds: Long) {
        controller.pause().stop()
        // Moves the main looper's clock on by the time away and runs whatever falls due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        controller.restart().resume()
        // Runs what restart and resume posted, so the container is settled before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun splashShowsAtStartOnALaterLaunchAndGoesWhenDismissed() {
        val host = ShellHost()
        // The app counts its launches in prefs "cache" at Application.onCreate and reads the count
        // only when the activity starts: on a later launch it holds 2 by then.
        host.app.getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putInt("LaunchCount", 2).commit()
        host.start()
        assertTrue(host.splash.isShown)
        assertEquals(1, host.splash.childCount)
        // Lets posts due within 3 seconds run; the splash must be gone by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, host.splash.visibility)
        assertEquals(0, host.splash.childCount)
    }

    @Test
    fun noSplashOnTheFirstLaunchNorBackWithin15SecondsButAfter() {
        val host = ShellHost().start()
        assertFalse(host.splash.isShown)
        assertEquals(0, host.splash.childCount)
        host.awayFor(14)
        assertEquals(0, host.splash.childCount)
        host.awayFor(15)
        assertTrue(host.splash.isShown)
        assertEquals(1, host.splash.childCount)
    }
}
