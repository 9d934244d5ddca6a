package f.d.a.f.h.l.config

interface ConfigSource {

    /**
     * Callers choose the default; ConfigHelper lookups always pass null here.
     */
    fun getConfig(name: String, defaultVal: Any? = null): Any?

    fun getMetaString(key: String, defaultVal: String = ""): String

}
