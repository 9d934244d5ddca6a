/*
 * Tests that UnzipManager records the files it unpacks in an UnzipReport, and that checkFiles
 * compares them with expected names and MD5s. The failure listener is called once for each failing
 * entry.
 */
package com.evdetia.gameshell.utils.zip

import app.builtin.upgrade.FileEntry
import app.host.FreshProcessRunner
import app.resource.CachedFile
import app.resource.UnzipManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(FreshProcessRunner::class)
class UnzipReportTest {

    /**
     * Builds the name and MD5 pair that checkFiles compares against.
     */
    private fun entry(name: String, md5: String) = FileEntry().also { it.name = name; it.md5 = md5 }

    @Test
    fun unzippedFilesMustMatchTheirMd5() {
        val bytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry("index.html"))
                zip.write("hello".toByteArray())
            }
        }.toByteArray()
        val failures = mutableListOf<String>()
        val report = UnzipReport().apply {
            setFailureListener(object : UnzipReport.FailureListener {
                // onCheckFailed fires for a file present with another digest, and onUnzipFailed
                // for a name the zip never held, as the last check shows.
                override fun onCheckFailed(fileInfo: CachedFile, error: String) { failures.add("check ${fileInfo.name}") }
                override fun onUnzipFailed(fileInfo: CachedFile, error: String) { failures.add("unzip ${fileInfo.name}") }
            })
        }
        // unzip returns true for this well-formed archive and records index.html in the report.
        assertTrue(UnzipManager().unzip(bytes.inputStream(), Files.createTempDirectory("v").toFile(), report))
        // A matching digest passes without any listener call.
        assertTrue(report.checkFiles(listOf(entry("index.html", "5d41402abc4b2a76b9719d911017c592"))))
        assertFalse(report.checkFiles(listOf(entry("index.html", "00000000000000000000000000000000"))))
        assertFalse(report.checkFiles(listOf(entry("main.js", "5d41402abc4b2a76b9719d911017c592"))))
        // One call per failing check, in order, and none for the passing one.
        assertEquals(listOf("check index.html", "unzip main.js"), failures)
    }
}
