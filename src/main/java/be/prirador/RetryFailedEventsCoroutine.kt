/*
 * Runs the repository's failed-event retry, or returns at once if another run holds retryMutex.
 */
package be.prirador

import repository.EventRepository

internal suspend fun retryFailedEventsCoroutine() {
    if (!PriradorSdk.retryMutex.tryLock()) return
    try {
        (PriradorSdk.retryFailedUseCase.repository as EventRepository).retryFailedEvents()
    } finally {
        PriradorSdk.retryMutex.unlock()
    }
}
