// Stand-in for storage.EventBatchWriter, the renamed Datadog batch writer (only passed through here).
package storage

interface EventBatchWriter
