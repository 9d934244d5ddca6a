/*
 * Returns one argument's string form as the suffix, falling back to defaultName when args or that
 * value is null.
 */
package report.rename.suffix

class AttributeSuffixGenerator(private val suffixAttribute: String, private val defaultName: String = ""): SuffixGenerator {
  override fun generate(args: HashMap<String, Any?>?): String {
    return args?.let { (it[suffixAttribute] ?: defaultName).toString()} ?: defaultName
  }
}
