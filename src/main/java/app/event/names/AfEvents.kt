/*
 * Event name constants for the organic-user flag and its change.
 */
package app.event.names

object AfEvents {
    const val organicUserChanged = "AF.OrganicUserChanged"
    const val isOrganicUser = "AF.IsOrganicUser"
}
