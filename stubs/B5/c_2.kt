// Stand-in for B5.c_2, Datadog's EventType under its R8 name.
package B5

enum class c_2 { DEFAULT, TELEMETRY }
