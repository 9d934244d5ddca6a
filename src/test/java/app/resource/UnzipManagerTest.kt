/*
 * Checks that unzipping rejects an entry whose path leaves the destination folder. The archive is
 * built in memory with index.html before ../outside.html, and no WebView or host is needed.
 */
package app.resource

import app.host.FreshProcessRunner
import com.evdetia.gameshell.utils.zip.UnzipReport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(FreshProcessRunner::class)
class UnzipManagerTest {

    @Test
    fun anEntryPointingOutsideTheFolderIsNotWrittenAndFailsTheUnzip() {
        val bytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                for (name in listOf("index.html", "../outside.html")) {
                    zip.putNextEntry(ZipEntry(name))
                    zip.write("<p>$name</p>".toByteArray())
                }
            }
        }.toByteArray()
        val root = Files.createTempDirectory("unzip").toFile()
        // ../outside.html relative to versions/1.0.0 would land at versions/outside.html under
        // root, which the second assertion checks is absent.
        val dest = File(root, "versions/1.0.0")
        assertFalse(UnzipManager().unzip(bytes.inputStream(), dest, UnzipReport()))
        assertFalse(File(root, "versions/outside.html").exists())
        // The entry before the bad one is still written: the failure does not remove earlier
        // entries.
        assertTrue(File(dest, "index.html").exists())
    }
}
