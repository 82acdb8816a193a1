package prirador.api

/** The SDK's event queue under the name its telemetry logger uses. */
typealias EventRepository = repository.EventRepository
