// Stand-in for logtypes.LogLevel, the renamed level enum of Datadog's InternalLogger as the RUM code names it.
package logtypes

typealias LogLevel = logmodel.LogLevel
