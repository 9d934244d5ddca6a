package app.privacy.page

/**
 * Single-method interface, so a lambda can be passed to addTransformer.
 */
fun interface TextTransformer {
    /**
     * 文本转译
     * @param inputContent 输入文本
     */
    fun transform(inputContent: String): String
}
