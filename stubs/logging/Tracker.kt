// Stand-in for logging.Tracker, Datadog's renamed SDK instance descriptor (its name).
package logging

class Tracker(@JvmField val name: String)
