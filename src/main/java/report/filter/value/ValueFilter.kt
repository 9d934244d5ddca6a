/*
 * Contract for predicates over a single non-null argument value.
 */
package report.filter.value

interface ValueFilter {
  fun accepts(value: Any): Boolean
}
