/*
 * Pairs a batch data file with its optional metadata file, with equality and hashing over both
 * paths.
 */
package app.persistence

import java.io.File

class BatchFiles(val dataFile: File, val metaFile: File?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BatchFiles) {
            return false
        }
        if (dataFile != other.dataFile) {
            return false
        }
        if (metaFile != other.metaFile) {
            return false
        }
        return true
    }

    /**
     * A null metadata file contributes 0, so the hash is then dataFile's hash × 31.
     */
    override fun hashCode(): Int {
        val i = dataFile.hashCode() * 31
        val metaFile = this.metaFile
        return i + (metaFile?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Batch(file=$dataFile, metaFile=$metaFile)"
    }
}
