/*
 * Contract for mapping an event's argument map, where either side may be null.
 */
package report.rename.args

interface ArgsTranslator {
  fun translate(args2Translate: HashMap<String, Any?>?): HashMap<String, Any?>?
}
