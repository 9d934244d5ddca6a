/*
 * Forwards events with the given name under customName, with arguments unchanged.
 */
package report.rename

class NamedEventForwarder(eventName: String, customName: String): ForwardingEventFilter(eventName, FixedNameTranslator(customName))
