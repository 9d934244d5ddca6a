/*
 * Collects the files of one unzip as they are written, tracks how the unzip ended, and on
 * checkFiles compares the result with the expected entries. A run goes reset, addFile for each
 * entry, updateState, then checkFiles. Without reset, files from an earlier run would still be
 * matched by name.
 */
package com.evdetia.gameshell.utils.zip

import app.builtin.upgrade.FileEntry
import app.resource.CachedFile
import java.io.File

/**
 * Records what one unzip run produced and checks it against the expected file list. Failures reach
 * the caller only through the FailureListener.
 */
class UnzipReport {
    enum class State {
        Idle,
        DestDirError,
        Completed,
    }

    interface FailureListener {
        fun onCheckFailed(fileInfo: CachedFile, error: String)
        fun onUnzipFailed(fileInfo: CachedFile, error: String)
    }

    private val files = mutableListOf<CachedFile>()
    private var state = State.Idle
    /**
     * Not touched by reset, so the setting carries over from run to run.
     */
    private var checkEnabled = true
    private var failureListener: FailureListener? = null

    fun setCheckEnabled(enabled: Boolean) {
        checkEnabled = enabled
    }

    fun setFailureListener(listener: FailureListener) {
        failureListener = listener
    }

    fun reset() {
        // Clears only files and state; checkEnabled and the listener are kept.
        files.clear()
        state = State.Idle
    }

    fun updateState(newState: State) {
        state = newState
        if (newState == State.DestDirError) {
            // Reported at once, before any check, with an empty name and no file, since no single
            // entry was involved.
            failureListener?.onUnzipFailed(CachedFile.create("", null), "destination dir error")
        }
    }

    fun addFile(name: String, file: File) {
        files.add(CachedFile.create(name, file))
    }

    /**
     * False unless the unzip completed. With checks off any completed unzip passes; otherwise every
     * entry must have been unzipped and its md5 must match.
     */
    fun checkFiles(expectedFiles: List<FileEntry>): Boolean {
        // Idle and DestDirError both fail here without notifying the listener again.
        if (state != State.Completed) {
            return false
        }
        if (!checkEnabled) {
            return true
        }
        // An empty expected list passes any completed unzip.
        for (entry in expectedFiles) {
            // The first file with a matching name wins, and later duplicates are never checked.
            // Unzipped files missing from the expected list are ignored, so extras never fail the
            // check.
            val file = files.firstOrNull { it.matchesName(entry.name) }
            if (file == null) {
                failureListener?.onUnzipFailed(
                    CachedFile.create(entry.name, null),
                    "file not unzipped: ${entry.name}"
                )
                // Stops at the first missing or mismatched entry, so the listener hears of at most
                // one failure per check.
                return false
            }
            if (!file.matchesMd5(entry.md5)) {
                failureListener?.onCheckFailed(
                    file,
                    "md5 mismatch: expected ${entry.md5}, actual ${file.md5}"
                )
                return false
            }
        }
        return true
    }
}
