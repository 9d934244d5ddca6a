/*
 * A pass-through resolver that performs no rewriting or validation.
 */
package app.shell.core.workflow

/**
 * Resolves the source URL of a workflow into the URL to load; it is loaded as given.
 */
class UrlParser(private val url: String) {
    fun parse(): String = url
}
