/*
 * Holds the request code, permissions and grant results that fromArgs copies from event arguments;
 * missing or wrongly typed arrays become empty arrays.
 */
package app.shell.activity

import app.event.EventArgs

class ActivityResultData {
    var requestCode: Int = 0
    var permissions: Array<String> = emptyArray()
    var grantResults: IntArray = IntArray(0)

    companion object {
        fun fromArgs(args: EventArgs): ActivityResultData {
            val result = ActivityResultData()
            result.requestCode = args.getInt("requestCode")
            result.permissions = args.getValue("permissions") as? Array<String> ?: emptyArray()
            result.grantResults = args.getValue("grantResults") as? IntArray ?: IntArray(0)
            return result
        }
    }
}
