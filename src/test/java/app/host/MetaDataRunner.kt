package app.host

import java.io.File
import java.util.Properties

/**
 * Host side: runs the app from its manifest after writing each system property `meta.KEY=VALUE` into
 * the manifest's application meta-data, as a build would fill them (runs point the upgrade host at
 * this machine this way).
 */
class MetaDataRunner(testClass: Class<*>) : FreshProcessRunner(testClass) {

    override fun getBuildSystemApiProperties(): Properties? {
        val properties = super.getBuildSystemApiProperties() ?: return null
        val values = System.getProperties().stringPropertyNames().filter { it.startsWith("meta.") }
            .associate { it.removePrefix("meta.") to System.getProperty(it) }
        if (values.isEmpty()) return properties
        var manifest = File(properties.getProperty("android_merged_manifest")).readText()
        for ((key, value) in values) {
            val entry = Regex("""<meta-data android:name="${Regex.escape(key)}" android:value="[^"]*" />""")
            val escaped = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
            val line = """<meta-data android:name="$key" android:value="$escaped" />"""
            manifest = if (entry.containsMatchIn(manifest)) manifest.replace(entry, line)
            else manifest.replace("</application>", "$line\n</application>")
        }
        val file = File.createTempFile("AndroidManifest", ".xml").apply { deleteOnExit() }
        file.writeText(manifest)
        return Properties().apply {
            putAll(properties)
            setProperty("android_merged_manifest", file.absolutePath)
        }
    }
}
