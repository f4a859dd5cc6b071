package app.storage

import java.io.File

/**
 * One key's files in a [DiskCache], one per value. An entry becomes readable once an edit of it has
 * completed successfully; [currentEditor] is the editor working on it, if any.
 */
class CacheEntry(val cleanFiles: Array<File>) {
    var readable: Boolean = false
    var currentEditor: CacheEditor? = null
}

/** A directory of cache entries, each holding [valueCount] files and edited by one editor at a time. */
class DiskCache(val directory: File, val valueCount: Int) {

    companion object {
        /**
         * Ends [editor]'s edit. A successful edit makes the entry readable; an edit that fails on an
         * entry not yet readable deletes the files it wrote.
         */
        @JvmStatic
        fun completeEdit(cache: DiskCache, editor: CacheEditor, success: Boolean) {
            synchronized(cache) {
                val entry = editor.state as CacheEntry
                check(entry.currentEditor == editor)
                if (success) {
                    entry.readable = true
                } else if (!entry.readable) {
                    entry.cleanFiles.forEach { it.delete() }
                }
                entry.currentEditor = null
            }
        }
    }
}
