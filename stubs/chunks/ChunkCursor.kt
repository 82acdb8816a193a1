// Stand-in for media3's MediaChunkIterator (renamed).
package chunks

interface ChunkCursor {
    fun currentLong(): Long

    fun lastLong(): Long

    fun next(): Boolean
}
