/*
 * Base for pages whose text holds %key% placeholders. transform replaces each registered
 * placeholder with its variable's resolved value. It then passes the result through each added
 * transformer in the order they were added. Variables are resolved against this page on every
 * transform call, not cached.
 */
package app.privacy.page

/**
 * 页面基类
 * 提供模板功能
 */
abstract class TemplatePage : BasePrivacyPage(), TextTransformer {
    
    private val variables = HashMap<String, TemplateVariable>()
    
    private val translators = ArrayList<TextTransformer>()
    
    override fun transform(inputContent: String): String {
        var content = inputContent
        variables.forEach {
            val key = "%${it.key}%"
            // Resolves only when the placeholder occurs. For variable appName and text "Hi
            // %appName%", resolve runs once and every occurrence is replaced.
            if (content.contains(key)) {
                val value = it.value
                content = content.replace(key, value.resolve(this))
            }
        }
        var result = content
        translators.forEach {
            // Each transformer gets the previous one's output, so with transformers A then B the
            // result is B(A(text)).
            result = it.transform(result)
        }
        return result
    }
    
    /**
     * 添加转译器
     * @param translator 转译器
     */
    fun addTransformer(translator: TextTransformer){
        translators.add(translator)
    }

    /**
     * 添加内容变量
     * @param key 变量标识
     * @param value 变量内容
     */
    fun putVariable(key:String, value: TemplateVariable){
        // A key that is already present is overwritten.
        variables[key] = value
    }

    /**
     * 添加全部内容变量
     * @param vars 内容变量
     */
    fun putAllVariables(vars: HashMap<String, TemplateVariable>){
        variables.putAll(vars)
    }

    /** 模板变量 */
    interface TemplateVariable{
        /**
         * 获取变量内容
         * @param page 当前页面
         */
        fun resolve(page: TemplatePage): String
    }
}
