package apps

import app.hash.FileHasher

/**
 * The MD5 hash of an installed package's APK, with the package's last update time, so the hash is
 * computed again only after an update. It is stored in the preferences as its string form
 * "path|lastUpdateTime|hash", one record a line.
 */
data class ApkHashRecord(
    val apkPath: String,
    val hash: String,
    val lastUpdateTime: Long,
) {
    override fun toString(): String = "$apkPath|$lastUpdateTime|$hash"

    companion object {
        /** The hasher that computes the records; errors in stored records are logged under its tag. */
        val defaultHasher: FileHasher = FileHasher.DEFAULT
    }
}
