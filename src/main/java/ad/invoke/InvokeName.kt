/*
 * Splits a dotted invocation name into a target and a method, e.g. "video.watchVideo" gives target
 * "video" and method "watchVideo".
 */
package ad.invoke

import android.util.Log

/**
 * 广告调用名称
 *
 * @property target 调用目标类型
 * @property method 调用方法名称
 */
class InvokeName {
    var target: String = ""
    var method: String = ""

    companion object InvokeNameParser {
        private const val TAG = "AdInvokeNameAction"

        fun parseFrom(invokeName: String): InvokeName? {
            try {
                val names = invokeName.split('.')
                // Exactly one dot is accepted: "a.b.c" or a name without a dot returns null, while
                // ".x" gives an empty target.
                if (names.size != 2) {
                    return null
                }

                return InvokeName().apply {
                    target = names[0]
                    method = names[1]
                }
            } catch (e: Exception) {
                Log.e(TAG, "parseFrom: invokeName=>[$invokeName]", e)
                return null
            }
        }
    }
}
