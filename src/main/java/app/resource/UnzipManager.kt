/*
 * Extracts a zip stream into a destination directory that is emptied first, and records each
 * written file in an UnzipReport. unzip resets the report, calls prepareDirectory, then reads
 * entries one by one, copying each file entry from the shared ZipInputStream. Any failure stops
 * the extraction and returns false. The report reaches Completed only after every entry has been
 * written.
 */
package app.resource

import android.util.Log
import com.evdetia.gameshell.utils.zip.UnzipReport
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream

class UnzipManager {
    companion object {
        private const val TAG = "UnzipManager"
    }

    /**
     * Deletes an existing directory and recreates it, or creates a missing one with its parents.
     * It returns true only if the directory then exists and is empty.
     */
    private fun prepareDirectory(dir: File): Boolean {
        if (dir.exists()) {
            Log.d(TAG, "makeSureDirExistAndClean: dir exist! delete recursively! dir=>[${dir.path}]")
            dir.deleteRecursively()
            dir.mkdir()
        } else {
            Log.d(TAG, "makeSureDirExistAndClean: dir not exist! make it recursively! dir=>[${dir.path}]")
            dir.mkdirs()
        }

        if (!dir.exists()) {
            Log.e(TAG, "makeSureDirExistAndClean: dir not exist! make sure fail! dir=>[${dir.path}]")
            return false
        }

        // The result is true when list() gives null or an empty array, since `null != false` also
        // holds.
        if (dir.list()?.isEmpty() != false) {
            Log.d(TAG, "makeSureDirExistAndClean: make sure dir success! dir=>[${dir.path}]")
            return true
        }

        Log.e(TAG, "makeSureDirExistAndClean: dir not clean! make sure fail! allFiles=>[${dir.list()?.reduce { acc, s -> "$acc$s," }?.trimEnd(',')}]")
        return false
    }

    /**
     * Returns true only when all entries are extracted. Failures after the directory step return
     * false without changing the report state, so the report keeps the state set by reset().
     */
    fun unzip(
        packageInputStream: InputStream,
        destinationDir: File,
        report: UnzipReport
    ): Boolean {
        try {
            // Clears earlier results so a reused report reflects only this run.
            report.reset()
            // 1. make destinationDir fresh and exist
            if (!prepareDirectory(destinationDir)) {
                report.updateState(UnzipReport.State.DestDirError)
                return false
            }
            // 2. unzip entries into destinationDir
            val zipInputStream = ZipInputStream(packageInputStream)
            while (true) {
                // A corrupt stream that fails while reading the next entry header ends the run
                // here, before any later entry is touched.
                val zipEntry = try {
                    zipInputStream.nextEntry
                } catch (ex:Exception) {
                    Log.e(TAG, "unzipPackage: unzip error! destDir=>[${destinationDir.path}]", ex)
                    return false
                }
                if (zipEntry == null) {
                    break
                }

                try {
                    // reject entries that would be written outside destinationDir
                    val entryPath = destinationDir.resolve(zipEntry.name).canonicalPath
                    // The separator is appended so that sibling paths sharing the prefix are
                    // rejected. For example, with destination /data/out, the entry "../out2/x"
                    // resolves to /data/out2/x, which starts with "/data/out" but not with
                    // "/data/out/".
                    if (!entryPath.startsWith(destinationDir.canonicalPath + File.separator)) {
                        throw SecurityException("illegal zip entry: ${zipEntry.name}")
                    }
                    if (zipEntry.isDirectory) {
                        destinationDir.resolve(zipEntry.name).mkdirs()
                    }
                    else {
                        val file = destinationDir.resolve(zipEntry.name)
                        // An existing file is deleted first so the new content fully replaces it.
                        // Otherwise, missing parent directories are created so entries can arrive
                        // before their directory entries.
                        if (file.exists()) {
                            file.delete()
                        } else {
                            file.parentFile?.let { parent ->
                                if (!parent.exists()) {
                                    parent.mkdirs()
                                }
                            }
                        }
                        // copyTo reads only the current entry's bytes, because ZipInputStream
                        // stops at the entry's end. use closes just the output file.
                        FileOutputStream(file).use { output ->
                            zipInputStream.copyTo(output)
                        }
                        if (!file.exists()) {
                            Log.e(TAG, "unzipPackage: unzip file fail! file NOT exist! path=>[${file.path}]")
                        }
                        // The report stores the entry's relative name together with the file
                        // written on disk.
                        report.addFile(zipEntry.name, file)
                        zipInputStream.closeEntry()
                    }
                } catch (ex:Exception) {
                    Log.e(TAG, "unzipPackage: copy file fail! file=>[${zipEntry.name}]", ex)
                    return false
                }
            }
            // Reached only after nextEntry returns null, meaning every entry was processed.
            report.updateState(UnzipReport.State.Completed)
        } catch (ex:Exception) {
            Log.e(TAG, "unzipPackage: unzip error! destDir=>[${destinationDir.path}]", ex)
            return false
        }
        return true
    }
}
