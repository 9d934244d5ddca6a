/*
 * Contract for deriving a name suffix from event arguments, which may be null.
 */
package report.rename.suffix

interface SuffixGenerator {
  fun generate(args: HashMap<String, Any?>?) : String
}
