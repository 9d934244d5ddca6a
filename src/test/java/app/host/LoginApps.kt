/*
 * Extension functions on ShellHost. installApps makes the fake packages resolvable, sentToWeChat
 * and qqAnswers read what the app started, and replyFromWeChat builds and delivers WeChat's reply.
 * installApps must run before the app starts a login, because checkActivities(true) makes starting
 * an unresolvable activity fail.
 */
package app.host

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.Tencent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/*
 * Host side: stands in for the WeChat and QQ apps that this machine lacks. The device resolves
 * activities as Android does, WeChat answers a login through the Intent it sends to the app's
 * `.wxapi.WXEntryActivity`, QQ through the activity result of the login it was started for.
 */

private const val WECHAT = "com.tencent.mm"
/**
 * The WeChat activity that sentToWeChat matches started Intents against.
 */
private val weChatEntry = ComponentName(WECHAT, "$WECHAT.plugin.base.stub.WXEntryActivity")
/**
 * QQ's login activity, registered by installApps.
 */
private val qqLogin = ComponentName(Tencent.QQ_PACKAGE, "${Tencent.QQ_PACKAGE}.LoginActivity")

fun ShellHost.installApps(weChat: Boolean = false, qq: Boolean = false) {
    shadowOf(app).checkActivities(true)
    val packages = shadowOf(app.packageManager)
    if (weChat) packages.addActivityIfNotPresent(weChatEntry)
    if (qq) {
        packages.addActivityIfNotPresent(qqLogin)
        // The QQ login is started by action, so its activity needs a matching filter with the
        // DEFAULT category that implicit starts require.
        packages.addIntentFilterForActivity(qqLogin, IntentFilter(Tencent.ACTION_LOGIN).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}

/** The login request the open SDK last handed to WeChat, or null. */
fun ShellHost.sentToWeChat(): SendAuth.Req? = generateSequence { shadowOf(app).nextStartedActivity }
    .lastOrNull { it.component == weChatEntry }?.let { SendAuth.Req(it.extras) }

/** WeChat's answer to a login, delivered to the app's `.wxapi.WXEntryActivity` as WeChat sends it. */
fun ShellHost.replyFromWeChat(code: String, state: String) {
    // The same content string goes into the checksum below, so the two must stay identical.
    val content = "weixin://sendresp?appid=wx_app_id"
    // The code and state travel as bundle extras through Resp.toBundle.
    val resp = SendAuth.Resp().also { it.code = code; it.state = state }
    // An explicit Intent to the app's own WXEntryActivity, addressed by package name.
    val reply = Intent().setClassName(app.packageName, "${app.packageName}.wxapi.WXEntryActivity")
        .putExtras(Bundle().also(resp::toBundle))
        .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        .putExtra(ConstantsAPI.CONTENT, content)
        .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
        .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT)
        // the open SDK's message checksum, as its own channel (MMessageActV2) computes it
        .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, WECHAT))
    // The entry activity is looked up by name in the app's package; create() runs its onCreate
    // with the reply Intent.
    Robolectric.buildActivity(Class.forName("${app.packageName}.wxapi.WXEntryActivity")
        .asSubclass(android.app.Activity::class.java), reply).create()
}

/** QQ finishes the login it was started for with [resultCode] and [result]; returns the Intent that started it, or null. */
fun ShellHost.qqAnswers(resultCode: Int, result: Intent?): Intent? {
    // Takes the next activity started for a result and consumes it, so a second call sees the one
    // after it; null when none is pending.
    val started = shadowOf(activity).nextStartedActivityForResult ?: return null
    // Delivers the result to the app's activity as if QQ had finished.
    shadowOf(activity).receiveResult(started.intent, resultCode, result)
    return started.intent
}
