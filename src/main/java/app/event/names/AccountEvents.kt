/*
 * Event name for a login request that carries a channel.
 */
package app.event.names

object AccountEvents {
    const val login = "AccountEvents.Login"
}
