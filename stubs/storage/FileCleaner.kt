// Stand-in for storage.FileCleaner, the renamed Datadog file cleaner: its class-wide flags word.
package storage

class FileCleaner {
    companion object {
        @JvmField var flags: Int = 0
    }
}
