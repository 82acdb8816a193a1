// Stand-in for batch.*, the renamed Datadog batch upload types: a filter decides whether a batch, read
// through its reader with its metadata, is uploaded.
package batch

interface BatchReader

class BatchMetadata

interface BatchFilter {
    fun accept(reader: BatchReader, meta: BatchMetadata): Boolean
}
