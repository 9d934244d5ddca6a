/*
 * String names for activity lifecycle, result, permission-result and back-navigation events, all
 * sharing the "Activity." prefix.
 */
package app.shell.activity

object ActivityEvents {
    const val CLOSE = "Activity.Close"
    const val ACTIVITY_RESULT = "Activity.ActivityResult"
    const val PAUSED = "Activity.Paused"
    const val RESUMED = "Activity.Resumed"
    const val DESTROY = "Activity.Destroy"
    const val REQUEST_PERMISSIONS_RESULT = "Activity.RequestPermissionsResult"
    const val GO_BACK = "Activity.GoBack"
}
