/*
 * Holds one batch as an id, its list of items and optional raw metadata bytes. Equality, hashing
 * and text output compare and print the metadata by content, because arrays otherwise compare by
 * identity.
 */
package app.persistence

import java.util.Arrays

class BatchData(
    val id: BatchId,
    val data: List<*>,
    val metadata: ByteArray?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires exactly this class, not merely a compatible type.
        if (BatchData::class.java != other?.javaClass) {
            return false
        }
        other as BatchData
        val otherMetadata = other.metadata
        if (id != other.id) {
            return false
        }
        if (data != other.data) {
            return false
        }
        // Two null metadata arrays are equal, while null against non-null is not.
        if (metadata != null) {
            if (otherMetadata == null) {
                return false
            }
            if (!metadata.contentEquals(otherMetadata)) {
                return false
            }
        } else if (otherMetadata != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // hash = (id hash × 31 + data hash) × 31 + metadata content hash. Null metadata adds 0, so
        // for example id 1, data 2 and null metadata give 1023.
        val result = (id.hashCode() * 31 + data.hashCode()) * 31
        return result + (metadata?.contentHashCode() ?: 0)
    }

    override fun toString(): String {
        // Prints the array's elements, or "null" when there is no metadata.
        val metadataText = Arrays.toString(metadata)
        return "BatchData(id=$id, data=$data, metadata=$metadataText)"
    }
}
