package app.storage

/** The state of a url that [SyncScheduler] downloads: started, then saved. */
enum class UploadState {
    IN_PROGRESS,
    SUCCESSFUL,
}

/** The state [SyncScheduler.registerCallback] records for a url. */
typealias SyncCallback = UploadState
