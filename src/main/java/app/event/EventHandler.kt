/*
 * Listener that runs its handler only for events named eventName; with oneShot set, it unregisters
 * itself after handling.
 */
package app.event

open class EventHandler : EventListener {
    private var oneShot = false
    private var handler : ((EventArgs) -> Unit)? = null
    private var eventName = ""

    fun setHandler(eventHandler : (EventArgs) -> Unit) {
        handler = eventHandler
    }

    fun setOneShot(isOnce: Boolean) {
        oneShot = isOnce
    }

    open fun handle(args: EventArgs) {
        handler?.invoke(args)
        if (oneShot) {
            // Runs after the handler; during a dispatch, EventCenter defers the removal.
            EventCenter.unregister(this)
        }
    }

    override fun onEvent(args: EventArgs) {
        if (args.name == eventName) {
            handle(args)
        }
    }

    fun setEventName(eventName: String) { this.eventName = eventName }
}
