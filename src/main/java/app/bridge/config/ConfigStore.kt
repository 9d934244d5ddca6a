/*
 * A minimal key-value contract for reading and writing bridge configuration.
 */
package app.bridge.config

open interface ConfigStore {
    fun get(name: String, defaultVal: Any?): Any?
    fun put(name: String, value: Any?)
    fun contains(name: String): Boolean
}
