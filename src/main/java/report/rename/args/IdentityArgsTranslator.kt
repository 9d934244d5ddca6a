/*
 * Returns the same argument map instance, null included, without copying it.
 */
package report.rename.args

class IdentityArgsTranslator: ArgsTranslator {
  override fun translate(args2Translate: HashMap<String, Any?>?): HashMap<String, Any?>? {
    return args2Translate
  }

}
