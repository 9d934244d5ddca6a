/*
 * Extends the fresh-process runner by rewriting the build properties Robolectric reads before it
 * creates the app. System properties with the meta. prefix are written into a copy of the merged
 * manifest. That manifest is compiled with aapt, and its binary form replaces the one in a copy of
 * the resources APK. The returned properties point at both copies, so the build outputs themselves
 * are never changed. With no meta. properties, the super's result is returned as is.
 */
package app.host

import java.io.File
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Properties

/**
 * Host side: runs the app from its manifest after writing each system property `meta.KEY=VALUE` into
 * the manifest's application meta-data, as a build would fill them (runs point the upgrade host at
 * this machine this way).
 */
class MetaDataRunner(testClass: Class<*>) : FreshProcessRunner(testClass) {

    override fun getBuildSystemApiProperties(): Properties? {
        val properties = super.getBuildSystemApiProperties() ?: return null
        // The prefix is stripped to give the meta-data name: -Dmeta.platform=X, for example,
        // becomes the key platform with value X.
        val values = System.getProperties().stringPropertyNames().filter { it.startsWith("meta.") }
            .associate { it.removePrefix("meta.") to System.getProperty(it) }
        if (values.isEmpty()) return properties
        var manifest = File(properties.getProperty("android_merged_manifest")).readText()
        for ((key, value) in values) {
            // Matches only an existing self-closing element written with exactly this attribute
            // order and spacing; a match is replaced in place, otherwise the new line is inserted
            // before the closing application tag.
            val entry = Regex("""<meta-data android:name="${Regex.escape(key)}" android:value="[^"]*" />""")
            // Ampersands are escaped first so that the entities added by the later replacements
            // are not escaped again: a"b&c becomes a&quot;b&amp;c.
            val escaped = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
            val line = """<meta-data android:name="$key" android:value="$escaped" />"""
            manifest = if (entry.containsMatchIn(manifest)) manifest.replace(entry, line)
            else manifest.replace("</application>", "$line\n</application>")
        }
        // deleteOnExit removes paths in reverse order of registration, so the file registered
        // after its folder is deleted first and the folder is empty when its turn comes.
        val dir = Files.createTempDirectory("manifest").toFile().apply { deleteOnExit() }
        val file = File(dir, "AndroidManifest.xml").apply { deleteOnExit() }
        file.writeText(manifest)
        // The app's package (and so its meta-data) is read from the binary manifest in the resources
        // APK: compile the edited manifest against the built resources and put it into a copy.
        val apk = File.createTempFile("resources", ".ap_").apply { deleteOnExit() }
        File(properties.getProperty("android_resource_apk")).copyTo(apk, overwrite = true)
        val compiled = File.createTempFile("manifest", ".apk").apply { deleteOnExit() }
        val aapt = ProcessBuilder("aapt", "package", "-f", "-M", file.absolutePath, "-I",
            "/usr/share/android-framework-res/framework-res.apk", "-I", apk.absolutePath, "-F", compiled.absolutePath)
            .redirectErrorStream(true).start()
        // Reading all output before waitFor keeps aapt from blocking on a full pipe, and the
        // merged error stream ends up in the failure message.
        val output = aapt.inputStream.bufferedReader().readText()
        check(aapt.waitFor() == 0) { "aapt could not compile the manifest: $output" }
        // Both APKs are opened as zip file systems, so the compiled manifest entry can be copied
        // over the one in the resources copy without repacking it.
        FileSystems.newFileSystem(compiled.toPath(), null as ClassLoader?).use { from ->
            FileSystems.newFileSystem(apk.toPath(), null as ClassLoader?).use { to ->
                Files.copy(from.getPath("AndroidManifest.xml"), to.getPath("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING)
            }
        }
        // A new Properties object leaves the one returned by super unchanged.
        return Properties().apply {
            putAll(properties)
            setProperty("android_merged_manifest", file.absolutePath)
            setProperty("android_resource_apk", apk.absolutePath)
        }
    }
}
