/*
 * Event name constant for messages delivered as JavaScript events.
 */
package app.event.names

object JsEvents {
    const val eventMessage = "JsEvent.EventMessage"
}
