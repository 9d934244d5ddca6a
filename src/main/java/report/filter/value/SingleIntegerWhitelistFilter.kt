/*
 * Accepts only the one given integer, as an Int or numeric String.
 */
package report.filter.value

class SingleIntegerWhitelistFilter(num: Int): IntegerWhitelistFilter(listOf(num))
