/*
 * Ordered results that listeners append during a trigger; readers get entries wrapped in
 * ResultValue for typed access.
 */
package app.event

class ResultList {
    private val items = mutableListOf<Any?>()

    fun getAt(index: Int, defaultValue: Any? = null): ResultValue {
        return try {
            // An out-of-range index is caught and yields the default instead.
            ResultValue(items[index])
        } catch (e: Exception) {
            ResultValue(defaultValue)
        }
    }

    fun hasResults(): Boolean = items.size > 0

    /**
     * A stored null also falls back to the default.
     */
    fun firstOrDefault(defaultValue: Any? = null): ResultValue = ResultValue(items.firstOrNull() ?: defaultValue)

    fun lastOrDefault(defaultValue: Any? = null): ResultValue = ResultValue(items.lastOrNull() ?: defaultValue)

    fun addResult(result: Any?) { items.add(result) }

    fun setResult(result: Any?) = addResult(result)

    fun replaceResult(newResult: Any?) {
        items.removeLast()
        items.add(newResult)
    }
}
