// Stand-in for the transport runtime's SQLite event store (renamed): the clocks, config, schema and database source it runs on.
package scheduling

import clock.ClockSource
import provide.InstanceSource
import timing.TimeSource

class EventScheduler(
    val wallClock: TimeSource,
    val monotonicClock: ClockSource,
    val config: SchedulerConfig,
    val schema: EventStore,
    val database: InstanceSource,
)
