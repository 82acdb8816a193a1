/*
 * Holds one userEventLogs row: an event's names, timestamps, count and device.
 */
package analytics

data class UserEventLog(

    @JvmField val eventName : String,

    @JvmField val normalizedEventName : String,
    @JvmField val firstTs : Long,
    @JvmField val lastTs : Long,
    @JvmField val countOfEvents : Int,
    @JvmField val deviceID : String
)
